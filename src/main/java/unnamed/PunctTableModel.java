/*
 * Read-only table model for loyalty cards. Each row is the card at that index of the content
 * vector, and its seven columns follow the same order as the spreadsheet export.
 */
package unnamed;

import java.util.Vector;

public final class PunctTableModel implements RowTableModel {
  public final Object getValueAt(final int rowIndex, final int columnIndex, final Vector content) {
    final LoyaltyCard km = (LoyaltyCard) content.get(rowIndex);
    switch (columnIndex) {
      case 0:
        return km.firstName;
      case 1:
        return km.lastName;
      case 2:
        return km.cardCode;
      case 3:
        return km.email;
      case 4:
        return km.phone;
      case 5:
        // Balance is shown as fixed-format text rather than as a raw double.
        return AppUtils.formatFixed(km.balance.doubleValue());
      case 6:
        return DateFormats3.dashDateTimeFormat.format(km.createdAt);
    }
    // A column index outside 0 to 6 gives null.
    return null;
  }

  public final boolean isCellEditable(final int rowIndex, final int columnIndex) {
    return false;
  }

  /**
   * Edits are ignored, in line with isCellEditable always returning false.
   */
  public final void setValueAt(final Object aValue, final int rowIndex, final int columnIndex, final Vector content) {}
}
