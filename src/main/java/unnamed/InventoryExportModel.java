/*
 * Describes FestiveTabel3's data to the report printer. It uses a fixed count of 11 columns, names
 * from FestiveTabel3.getColumnNames and cells formatted by FestiveTabel3.formatCell. Footer labels
 * are copied from the table's total fields.
 */
package unnamed;

import java.util.Hashtable;

import ro.ixsanix.restaurant.gui.festive.FestiveTabel3;

final class InventoryExportModel implements ResourceSource {
  private Hashtable hashtable;
  private InventoryExportListener listener;

  InventoryExportModel(InventoryExportListener listener, Hashtable hashtable) {
    this.listener = listener;
    this.hashtable = hashtable;
  }

  @Override
  public int getCount() {
    // fixed column count of tabel 3
    FestiveTabel3.getColumnNames();
    // getFieldName indexes the names with 0 to 10, so the names array needs at least 11 entries.
    return 11;
  }

  @Override
  public int getFieldLength(int index) {
    return 1;
  }

  @Override
  public String getFieldName(int index) {
    return FestiveTabel3.getColumnNames()[index];
  }

  @Override
  public String getTableName() {
    return "Tabel 3 - Lista inventar";
  }

  @Override
  public Hashtable getFieldsMap() {
    return hashtable;
  }

  @Override
  public boolean isEnabled() {
    return true;
  }

  @Override
  public String formatValue(Object value, int columnIndex) {
    // Unlike the festive export, the value is passed on without a cast.
    return FestiveTabel3.formatCell(value, columnIndex);
  }

  @Override
  public String getLabelFor(int index) {
    // Footer: column 0 gets the total label, and columns 7, 9 and 10 get the current text of the
    // table's total fields, so the export matches what those fields display. Other columns are
    // empty.
    switch (index) {
      case 0:
        return InterfaceStrings.total;
      case 7:
        return FestiveTabel3.getColumn7TotalField(listener.tabel).getText();
      case 9:
        return FestiveTabel3.getColumn9TotalField(listener.tabel).getText();
      case 10:
        return FestiveTabel3.getColumn10TotalField(listener.tabel).getText();
    }
    return "";
  }
}
