/*
 * Describes the corrections report for the report printer: one field whose header joins three
 * labels with "|", rows formatted from CorrectionRow values, and a footer line showing the total
 * passed in.
 */
package unnamed;

import java.util.Hashtable;

final class CorrectionsReport
  implements ResourceSource {
  private double total;
  private Hashtable paramsHash;

  /**
   * d is shown by getLabelFor(0), and hashParameters is handed back by getFieldsMap as given.
   */
  CorrectionsReport(double d, Hashtable hashParameters) {
    total = d;
    paramsHash = hashParameters;
  }

  @Override
  public final int getCount() {
    return 1;
  }

  @Override
  public final int getFieldLength(int i) {
    return 1;
  }

  @Override
  public final String getFieldName(int i) {
    switch (i) {
      case 0:
        return InterfaceStrings.produs + "|" + InterfaceStrings.cantitate + "|" + InterfaceStrings.valoare;

      default:
        return null;
    }
  }

  @Override
  public final String formatValue(Object o, int i) {
      CorrectionRow row;
      row = (CorrectionRow) o;
    // A null row gives null, unlike an unknown index, which gives an empty string.
    if (row == null)
      return null;
    switch (i) {
      case 0:
              // Row text: date, user, reason, quantity, value and supervisor, separated by "|"; any index
              // but 0 gives an empty string.
              return row.date + "|" + row.user + "|" +
                  row.reason + "|" + AppUtils.formatCurrency(row.quantity) + "|" +
                  AppUtils.formatFixed(row.value) + "|" + row.supervisor;
      default:
        return "";
    }
  }

  @Override
  public final String getLabelFor(int i) {
    // Only label 0 has text, e.g. a total of 12.5 prints the total caption, a colon and 12.5
    // formatted by AppUtils.formatFixed; other indexes are empty.
    if (i == 0) {
        String x= InterfaceStrings.total+": "+AppUtils.formatFixed(total);
        return x;
    } else return "";
  }

  @Override
  public final String getTableName() {
    return "Raport corectii";
  }

  @Override
  public final Hashtable getFieldsMap() {
    return paramsHash;
  }

  @Override
  public final boolean isEnabled() {
      return false;
  }
}
