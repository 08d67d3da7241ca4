/*
 * Adapts a FisaClientReport to the ResourceSource printing contract, with five one-unit columns
 * named from the report's columnNames. formatValue reads FisaClientRow fields in the order name,
 * balance, paid, reference, debt. getLabelFor fills the totals line from the report's credit,
 * debit and final-total getters. The table name and print criteria come from the report as well.
 */
package unnamed;

import java.util.Hashtable;

import ro.ixsanix.clienti.gui.FisaClientReport;

public final class FisaClientReportModel implements ResourceSource {
  private FisaClientReport report;

  public FisaClientReportModel(FisaClientReport report) {
    this.report = report;
  }

  @Override
  public final int getCount() {
    return 5;
  }

  @Override
  public final int getFieldLength(int index) {
    return 1;
  }

  @Override
  public final String getFieldName(int index) {
    return FisaClientReport.columnNames[index];
  }

  @Override
  public final String getTableName() {
    return report.getName();
  }

  @Override
  public final Hashtable getFieldsMap() {
    return FisaClientReport.getPrintCriteria(report);
  }

  @Override
  public final boolean isEnabled() {
    return false;
  }

  @Override
  public final String formatValue(Object row, int index) {
    FisaClientRow rowData = (FisaClientRow) row;
    // Amounts go through AppUtils.formatFixed, and an index outside 0 to 4 returns null.
    String value = null;

    switch (index) {
      case 0:
        value = rowData.name;
        break;
      case 1:
        value = AppUtils.formatFixed(rowData.balance);
        break;
      case 2:
        value = AppUtils.formatFixed(rowData.paid);
        break;
      case 3:
        value = rowData.reference;
        break;
      case 4:
        value = AppUtils.formatFixed(rowData.debt);
        break;
    }
    return value;
  }

  @Override
  public final String getLabelFor(int index) {
    // Column 3, which holds the reference text, keeps this empty label in the totals line.
    String label = "";

    switch (index) {
      case 0:
        label = InterfaceStrings.total;
        break;
      case 1:
        label = AppUtils.formatFixed(FisaClientReport.getCredit(report));
        break;
      case 2:
        label = AppUtils.formatFixed(FisaClientReport.getDebit(report));
        break;
      case 4:
        label = AppUtils.formatFixed(FisaClientReport.getSoldFinal(report));
        break;
    }
    return label;
  }
}
