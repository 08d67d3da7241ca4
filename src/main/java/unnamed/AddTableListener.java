/*
 * Inserts a new table named from a text field when its action fires. It uses the shared
 * TableService's prepared insert, then commits and notifies listeners. An invalid name only shows
 * an error dialog over the parent panel.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import javax.swing.JPanel;
import javax.swing.JTextField;

import ro.ixsanix.jocuri.db.JocuriDao;
import ro.ixsanix.jocuri.gui.JocuriEditTables;
import ro.prinezo.utils.noarch.Validators;

public final class AddTableListener
  implements ActionListener
{
  private JTextField nameField;
  private JPanel parentPanel;
  private JocuriEditTables editTables;

  public AddTableListener(JocuriEditTables tables, JTextField field, JPanel panel)
  {
    this.editTables = tables;
    this.nameField = field;
    this.parentPanel = panel;
  }

  @Override
  public final void actionPerformed(ActionEvent event)
  {
    String name;
    // The name is read once and reused for the insert. A name rejected by Validators.correctString
    // skips the database work entirely.
    if (Validators.correctString(name = this.nameField.getText()))
    {
      TableService service = TableService.getInstance();
      try
      {
        JocuriDao dao = service.getDao();
        dao.insertTable.setString(1, name);
        dao.insertTable.execute();
        // Commit comes before notifyListeners(1), so listeners see the inserted row.
        service.session.commit();
        service.notifyListeners(1);
      }
      catch (SQLException e)
      {
        // A failed insert or commit is only logged. The edit view still refreshes and the field is
        // still cleared.
        AppLogger.logException(service, e);
      }
      this.editTables.refresh();
      this.nameField.setText("");
      this.nameField.requestFocus();
      return;
    }
    LoggerFactory$1.errorDialog(this.parentPanel, "Completati numele mesei", InterfaceStrings.nuPotContinua);
  }
}
