/*
 * Describes the prevention-measure report as a ResourceSource: one field per column header of
 * SsmMasuriPreventieReport, each named after its header, with the report's name as table name and
 * its print criteria as the fields map.
 */
package unnamed;

import java.util.Hashtable;

import ro.ixsanix.hrSSM.gui.SsmMasuriPreventieReport;

public final class PreventionMeasureTableModel implements ResourceSource {

  private SsmMasuriPreventieReport report;


  public PreventionMeasureTableModel(SsmMasuriPreventieReport report) {
    this.report = report;
  }

  @Override
  public final int getCount() {
    return SsmMasuriPreventieReport.getColumnHeaders().length;
  }

  @Override
  public final int getFieldLength(int index) {
    return 1;
  }

  @Override
  public final String getFieldName(int index) {
    // index must lie from 0 to getCount() minus 1, or the array access throws.
    return SsmMasuriPreventieReport.getColumnHeaders()[index];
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
    return SsmMasuriPreventieReport.getPrintCriteria(report);
  }

  @Override
  public final boolean isEnabled() {
    return false;
  }

  @Override
  public final String formatValue(Object value, int index) {
    // value must be a RiskDetail, and getCellValue must return non-null since toString is called
    // on it.
    return SsmMasuriPreventieReport.getCellValue(index, (RiskDetail) value).toString();
  }
}
