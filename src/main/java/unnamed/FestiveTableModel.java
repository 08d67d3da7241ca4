/*
 * Table model for FestiveTabel2 rows. Every cell shows FestiveTabel2.formatCell. Only column 11
 * accepts edits, and an edit writes the new value to the database for this row and report,
 * commits, stores it as unitCost, recalculates the row and repaints it.
 */
package unnamed;

import java.sql.SQLException;
import java.util.Vector;

import ro.ixsanix.restaurant.gui.festive.FestiveTabel2;
import ro.ixsanix.restaurant.store.cl.FestiveDao;

public final class FestiveTableModel implements RowTableModel {
  private FestiveTabel2 tabel;

  public FestiveTableModel(FestiveTabel2 tabel) {
    this.tabel = tabel;
  }

  @Override
  public Object getValueAt(int rowIndex, int columnIndex, Vector data) {
    return FestiveTabel2.formatCell((FestiveRow) data.elementAt(rowIndex), columnIndex);
  }

  @Override
  public boolean isCellEditable(int rowIndex, int columnIndex) {
    // Column 11 is the only editable column, and setValueAt acts only on it.
    if (columnIndex == 11)
      return true;
    else
      return false;
  }

  @Override
  public void setValueAt(Object aValue, int rowIndex, int columnIndex, Vector data) {
    FestiveRow row = (FestiveRow) data.elementAt(rowIndex);
    if (columnIndex == 11) {
      // The edited value arrives as a String and is parsed before anything is written.
      double newCost = NumberParser.parseDouble((String) aValue);
      FestiveReportService service = FestiveReportService.getInstance();
      int reportId = FestiveTabel2.getReportId(tabel);
      int rowId = row.id;
      try {
        // Looks up the stored record for this row id and the table's report id. Its id is the key
        // for the update below.
        int itemId = service.getFestiveDao().findFestiveDate(rowId, reportId).id;
        FestiveDao dao = service.getFestiveDao();
        dao.updateEffectiveQuantity.setDouble(1, newCost);
        dao.updateEffectiveQuantity.setInt(2, itemId);
        dao.updateEffectiveQuantity.execute();
        // The commit comes before setUnitCost, so a failed statement leaves the in-memory cost
        // unchanged.
        service.sessionManager.commit();
        row.setUnitCost(newCost);
      } catch (SQLException e) {
        // Database errors are handled here. The row is still recalculated and repainted with its
        // current cost.
        AppLogger.logException(service, e);
      } finally {
        // Runs on success and on failure, so the session is always released.
        service.sessionManager.release();
      }
      row.recalculate();
      // Only the edited row is repainted.
      FestiveTabel2.getTableModel(tabel).fireTableRowsUpdated(rowIndex, rowIndex);
    }
  }
}
