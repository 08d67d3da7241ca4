/*
 * Read-only table model that turns each SaleLine into text for 12 columns. Money is formatted with
 * formatFixed, and split totals appear as the sum followed by its two parts. No cell is editable,
 * and setValueAt ignores edits.
 */
package unnamed;

import java.util.Vector;

public final class StayTableModel implements RowTableModel {

  @Override
  public Object getValueAt(int rowIndex, int columnIndex, Vector data) {
    SaleLine stay = (SaleLine) data.elementAt(rowIndex);
    switch (columnIndex) {
      case 0:
        // Shows the comment and the line id joined by " / ".
        return stay.comment + " / " + stay.id;
      case 1:
        // Start and end dates use the dash format, joined by " - ".
        return DateFormats3.dashDateFormat.format(stay.startDate) + " - " + DateFormats3.dashDateFormat.format(stay.endDate);
      case 2:
        return stay.getTypeName();
      case 3:
        return stay.priceLabel + " / " + AppUtils.formatFixed(stay.taxAmount);
      case 4:
        return stay.client + " / " + stay.sectionId;
      case 5:
        return stay.payer;
      case 6:
        String label = AppUtils.formatFixed(stay.netAmount);
        // Cancelled lines get a suffix, and which one depends on the printed flag.
        if (stay.cancelled) {
          if (stay.printed)
            label += " Stornat";
          else
            label += " Stornat pe Factura";
        }
        return label;
      case 7:
        // Columns 7 to 10 share one shape: when the sum is above zero, the text is the sum, "=",
        // then two parts joined by "+". A sum of zero or less gives an empty string.
        if (stay.getCardTotalSum() > 0) {
          return AppUtils.formatFixed(stay.getCardTotalSum()) + "=" + AppUtils.formatFixed(stay.netCash) + "+"
              + AppUtils.formatFixed(stay.netCard);
        } else
          return "";
      case 8:
        if (stay.getCashTotalSum() > 0) {
          return AppUtils.formatFixed(stay.getCashTotalSum()) + "=" + AppUtils.formatFixed(stay.cashTotal) + "+"
              + AppUtils.formatFixed(stay.cardTotal);
        } else
          return "";
      case 9:
        if (stay.getTipTotalSum() > 0) {
          return AppUtils.formatFixed(stay.getTipTotalSum()) + "=" + AppUtils.formatFixed(stay.tipAmount) + "+"
              + AppUtils.formatFixed(stay.serviceAmount);
        } else
          return "";
      case 10:
        if (stay.getVoucherTotalSum() > 0) {
          return AppUtils.formatFixed(stay.getVoucherTotalSum()) + "=" + AppUtils.formatFixed(stay.discountTotal)
              + "+" + AppUtils.formatFixed(stay.voucherTotal);
        } else
          return "";
      case 11:
        return stay.invoiceName;
    }
    // Any column index outside 0 to 11 returns null.
    return null;
  }

  @Override
  public boolean isCellEditable(int rowIndex, int columnIndex) {
    return false;
  }

  @Override
  public void setValueAt(Object aValue, int rowIndex, int columnIndex, Vector data) {
  }
}
