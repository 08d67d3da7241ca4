/*
 * Describes FestiveTabel2's data to the report printer. Column names come from
 * FestiveTabel2.getColumnNames, each cell is formatted by FestiveTabel2.formatCell, and the footer
 * labels are totals read through the listener's table. The fields map is the Hashtable passed in
 * by FestiveExportListener.
 */
package unnamed;

import java.util.Hashtable;

import ro.ixsanix.restaurant.gui.festive.FestiveTabel2;

final class FestiveExportModel implements ResourceSource {
  private Hashtable hashtable;
  private FestiveExportListener listener;

  FestiveExportModel(FestiveExportListener listener, Hashtable hashtable) {
    this.listener = listener;
    this.hashtable = hashtable;
  }

  @Override
  public int getCount() {
    // fixed column count of tabel 2
    FestiveTabel2.getColumnNames();
    // The count is fixed at 17, and getFieldName indexes the column names with 0 to 16, so the
    // names array needs at least 17 entries.
    return 17;
  }

  @Override
  public int getFieldLength(int index) {
    return 1;
  }

  @Override
  public String getFieldName(int index) {
    return FestiveTabel2.getColumnNames()[index];
  }

  @Override
  public String getTableName() {
    return "Tabel 2 - Consum efectiv de marfa";
  }

  @Override
  public Hashtable getFieldsMap() {
    // Returns the same map the listener created, so the listener and the printer share one
    // instance.
    return hashtable;
  }

  @Override
  public boolean isEnabled() {
    return true;
  }

  @Override
  public String formatValue(Object value, int columnIndex) {
    // Every value passed in must be a FestiveRow, or the cast fails.
    return FestiveTabel2.formatCell((FestiveRow) value, columnIndex);
  }

  @Override
  public String getLabelFor(int index) {
    // Footer row: column 0 gets the total label, and columns 4, 6, 8, 9, 10, 13, 15 and 16 get
    // their totals from the table, formatted with formatFixed. Every other index falls through to
    // an empty string.
    switch (index) {
      case 0:
        return InterfaceStrings.total;
      case 4:
        double sum4 = FestiveTabel2.getColumn4Total(listener.tabel);
        return AppUtils.formatFixed(sum4);
      case 6:
        double sum6 = FestiveTabel2.getColumn6Total(listener.tabel);
        return AppUtils.formatFixed(sum6);
      case 8:
        double sum8 = FestiveTabel2.getColumn8Total(listener.tabel);
        return AppUtils.formatFixed(sum8);
      case 9:
        double sum9 = FestiveTabel2.getColumn9Total(listener.tabel);
        return AppUtils.formatFixed(sum9);
      case 10:
        double sum10 = FestiveTabel2.getColumn10Total(listener.tabel);
        return AppUtils.formatFixed(sum10);
      case 13:
        double sum13 = FestiveTabel2.getColumn13Total(listener.tabel);
        return AppUtils.formatFixed(sum13);
      case 15:
        double sum15 = FestiveTabel2.getColumn15Total(listener.tabel);
        return AppUtils.formatFixed(sum15);
      case 16:
        double sum16 = FestiveTabel2.getColumn16Total(listener.tabel);
        return AppUtils.formatFixed(sum16);
    }
    return "";
  }
}
