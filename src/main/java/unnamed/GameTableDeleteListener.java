/*
 * Mouse listener for the table list of the games editor. A confirmed double press on a row closes
 * that table through TableService and runs the DAO's updateStatus statement with its id. It then
 * commits the session and fires event 1.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.sql.SQLException;

import javax.swing.JTable;

import ro.ixsanix.jocuri.db.JocuriDao;
import ro.ixsanix.jocuri.gui.JocuriEditTables;

public final class GameTableDeleteListener
  implements MouseListener
{
  private JocuriEditTables editTables;

  public GameTableDeleteListener(JocuriEditTables tables)
  {
    this.editTables = tables;
  }

  /**
   * Clicks are ignored; only presses are handled, and the press's click count detects the double
   * press.
   */
  @Override
  public final void mouseClicked(MouseEvent event)
  {
  }

  /**
   * A double press on a row, once confirmed, closes and then deletes that table.
   */
  @Override
  public final void mousePressed(MouseEvent event)
  {
    JTable table;
    // The event source must be a JTable, and the row index from rowAtPoint is passed straight to
    // the model's getRow.
    int row = (table = (JTable)event.getSource()).rowAtPoint(event.getPoint());
    // rowAtPoint returns -1 outside any row, so presses on empty table space are ignored.
    if ((row != -1) && (event.getClickCount() == 2) && (LoggerFactory$1.confirmDialog(table, "Doriti sa stergem aceasta masa", InterfaceStrings.confirmare)))
    {
      GameTableInfo tableInfo =
        (GameTableInfo)JocuriEditTables.getModel(this.editTables).getRow(row);
      TableService service = TableService.getInstance();
      int tableId = tableInfo.tableId;
      try
      {
        // The table is closed before its row is deleted, so a running session does not outlive the
        // row.
        service.closeTable(tableId);
        // updateStatus gets only the table id as its parameter.
        JocuriDao dao = service.getDao();
        dao.updateStatus.setInt(1, tableId);
        dao.updateStatus.execute();
        service.session.commit();
        // Listeners hear event 1 only after the commit succeeds; an SQLException is logged and
        // this handler does not commit.
        service.notifyListeners(1);
      }
      catch (SQLException e)
      {
        AppLogger.logException(service, e);
      }
    }
  }

  @Override
  public final void mouseReleased(MouseEvent event)
  {
  }

  @Override
  public final void mouseEntered(MouseEvent event)
  {
  }

  @Override
  public final void mouseExited(MouseEvent event)
  {
  }
}
