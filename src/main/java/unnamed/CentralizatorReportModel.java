/*
 * Adapts a CentralizatorClientiReport to the ResourceSource printing contract, with rows given as
 * CentralizatorRow objects. There are eight columns, each one unit wide, named from the report's
 * columnNames. formatValue turns a row's fields into cell text, and getLabelFor builds the totals
 * line from the report's aggregate getters. The table name and print criteria also come from the
 * report, so the model keeps no state beyond that reference.
 */
package unnamed;

import java.util.Hashtable;

import ro.ixsanix.clienti.gui.CentralizatorClientiReport;

public final class CentralizatorReportModel implements ResourceSource {
  private CentralizatorClientiReport report;

  public CentralizatorReportModel(CentralizatorClientiReport report) {
    this.report = report;
  }

  @Override
  public final int getCount() {
    // getFieldName reads columnNames[index], so that array needs at least this many entries;
    // formatValue handles exactly indices 0 to 7.
    return 8;
  }

  @Override
  public final int getFieldLength(int index) {
    return 1;
  }

  @Override
  public final String getFieldName(int index) {
    return CentralizatorClientiReport.columnNames[index];
  }

  @Override
  public final String getTableName() {
    return report.getName();
  }

  @Override
  public final Hashtable getFieldsMap() {
    return CentralizatorClientiReport.getPrintCriteria(report);
  }

  @Override
  public final boolean isEnabled() {
    return false;
  }

  @Override
  public final String formatValue(Object row, int index) {
    CentralizatorRow rowData = (CentralizatorRow) row;
    String value = null;

    switch (index) {
      case 0:
        value = rowData.name;
        break;
      case 1:
        value = rowData.type;
        break;
      case 2:
        value = rowData.reference;
        break;
      case 3:
        // The int count becomes text through string concatenation, e.g. 3 gives "3"; an index
        // outside 0 to 7 leaves value null.
        value = rowData.count + "";
        break;
      case 4:
        value = AppUtils.formatFixed(rowData.total);
        break;
      case 5:
        value = AppUtils.formatFixed(rowData.paid);
        break;
      case 6:
        value = AppUtils.formatFixed(rowData.balance);
        break;
      case 7:
        value = AppUtils.formatFixed(rowData.debt);
        break;
    }
    return value;
  }

  @Override
  public final String getLabelFor(int index) {
    // Columns 1 to 3 (type, reference, count) keep this empty label in the totals line.
    String label = "";

    switch (index) {
      case 0:
        label = InterfaceStrings.total;
        break;
      case 4:
        label = AppUtils.formatFixed(CentralizatorClientiReport.getSoldInitial(report));
        break;
      case 5:
        label = AppUtils.formatFixed(CentralizatorClientiReport.getCredit(report));
        break;
      case 6:
        label = AppUtils.formatFixed(CentralizatorClientiReport.getDebit(report));
        break;
      case 7:
        label = AppUtils.formatFixed(CentralizatorClientiReport.getSoldFinal(report));
        break;
    }
    return label;
  }
}
