/*
 * Describes a PontajRealOreReport as a ResourceSource. The field count and names come from the
 * report's column names and the table name from the report. formatValue turns an OvertimeRow into
 * the text of one of its three fields.
 */
package unnamed;

import java.util.Hashtable;

import ro.ixsanix.pontaj.gui.PontajRealOreReport;

public final class RealOreReportTableModel implements ResourceSource {
private PontajRealOreReport report;

public RealOreReportTableModel(PontajRealOreReport report){
      this.report = report;
}
  
  @Override
  public final int getCount() {
      return PontajRealOreReport.getColumnNames().length;
  }
  @Override
  public final String getFieldName(int i) {
      // The index must lie within the column-name array, or an ArrayIndexOutOfBoundsException is
      // thrown.
      return PontajRealOreReport.getColumnNames()[i];
  }
  @Override
  public final String getLabelFor(int i) {
       return "";
  }
  @Override
  public final boolean isEnabled() {
      return false;
  }
  @Override
  public final int getFieldLength(int i) {
       // Column 0 returns 2 and every other index returns 1; cases 1 and 2 give the same value as
       // the default.
       switch (i) {
           case 0 : return 2;
           case 1 : return 1;
           case 2 : return 1;
           default: return 1;
       }
  }
  
  @Override
  public final String getTableName() {
        return report.getName();
  }
  @Override
  public final Hashtable getFieldsMap() {
         return PontajRealOreReport.getFieldsMap(report);
  }
  @Override
  public final String formatValue(Object rr,int fieldNo) {
        OvertimeRow ds = (OvertimeRow) rr;
        if (ds == null) {
            return null;
        }
        switch (fieldNo) {
            case 0:
                return ds.name;
            case 1:
                return ds.regularText;
            case 2:
                return ds.extraText;
            default:
                return null;
        }     
  }
}
