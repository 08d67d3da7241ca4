/*
 * Saves a new serving-order description typed into a text field. Text that passes
 * Validators.correctString is bound to the sales DAO's statement, executed and committed through
 * the order manager's transaction manager. The serving-order panel is then refreshed and the field
 * cleared and focused. Text that fails validation shows an error dialog over the panel and puts
 * focus back on the field.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import javax.swing.JPanel;
import javax.swing.JTextField;

import ro.ixsanix.restaurant.gui.OrdineServirePanel;
import ro.ixsanix.restaurant.store.cl.SalesImpl;
import ro.prinezo.utils.noarch.Validators;

public final class ServeOrderSubmitListener implements ActionListener
{

  private JTextField field;
  private JPanel panel;
  private OrdineServirePanel orderPanel;

  public ServeOrderSubmitListener(OrdineServirePanel orderPanel, JTextField field, JPanel panel)
  {
    this.orderPanel = orderPanel;
    this.field = field;
    this.panel = panel;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    String orderDescription = field.getText();
    if (Validators.correctString(orderDescription))
    {
      OrderManager manager = OrderManager.getInstance();
      try
      {
        SalesImpl dao = manager.getSalesDao();
        // The description is the statement's only bound parameter, at index 1.
        dao.statement.setString(1, orderDescription);
        dao.statement.execute();
        manager.transactionManager.commit();
      }
      catch (SQLException ex)
      {
        // A failed insert or commit is only logged; the finally block and the steps after it still
        // run.
        AppLogger.logException(manager, ex);
      }
      finally
      {
        // The connection is released and listeners notified whether or not execute or commit
        // throws.
        manager.transactionManager.release();
        manager.notifyListeners(9);
      }
      // Runs after the finally block, so the panel refreshes and the field clears even when saving
      // failed.
      orderPanel.refresh();
      field.setText("");
      field.requestFocus();
    }
    else
    {
      LoggerFactory$1.errorDialog(panel, InterfaceStrings.completatiOrdineaDeServire, InterfaceStrings.nuPotContinua);
      field.requestFocus();
    }
  }
}
