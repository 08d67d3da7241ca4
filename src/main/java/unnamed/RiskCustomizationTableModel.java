/*
 * Describes the risk-personalization report as a ResourceSource: one field per column header of
 * SsmPersonalizareRiscuriReport, each named after its header, with the report's name as table name
 * and its print criteria as the fields map.
 */
package unnamed;

import java.util.Hashtable;

import ro.ixsanix.hrSSM.gui.SsmPersonalizareRiscuriReport;

public final class RiskCustomizationTableModel implements ResourceSource {

  private SsmPersonalizareRiscuriReport report;


  public RiskCustomizationTableModel(SsmPersonalizareRiscuriReport report) {
    this.report = report;
  }

  @Override
  public final int getCount() {
    return SsmPersonalizareRiscuriReport.getColumnHeaders().length;
  }

  @Override
  public final int getFieldLength(int index) {
    return 1;
  }

  @Override
  public final String getFieldName(int index) {
    // index must lie from 0 to getCount() minus 1, or the array access throws.
    return SsmPersonalizareRiscuriReport.getColumnHeaders()[index];
  }

  @Override
  public final String getLabelFor(int index) {
    return "";
  }

  @Override
  public final String getTableName() {
    return report.getName();
  }

  @Override
  public final Hashtable getFieldsMap() {
    return SsmPersonalizareRiscuriReport.getPrintCriteria(report);
  }

  @Override
  public final boolean isEnabled() {
    return false;
  }

  @Override
  public final String formatValue(Object value, int index) {
    // value must be a RiskPersonalization, and getCellValue must return non-null since toString is
    // called on it.
    return SsmPersonalizareRiscuriReport.getCellValue(index, (RiskPersonalization)value).toString();
  }
}
