/*
 * Field metadata and cell text for printing the presence report. Field names and their count come
 * from the report's column names. The field map and table name come from the report itself, and
 * each Presence row is turned into text field by field.
 */
package unnamed;

import java.util.Hashtable;

import ro.ixsanix.pontaj.gui.PontajReport;

/**
 * Field metadata for the presence report; the field count follows the report's column names.
 */
public final class PontajReportPrintModel implements ResourceSource {
/**
 * Report that supplies the name and the field map.
 */
private PontajReport report;

public PontajReportPrintModel(PontajReport report){
      this.report = report;
}
  
  @Override
  public final int getCount() {
      // The count comes from the column names, so it must stay in step with the five fields
      // formatValue knows.
      return PontajReport.getColumnNames().length;
  }
  @Override
  public final String getFieldName(int i) {
      return PontajReport.getColumnNames()[i];
  }
  @Override
  public final String getLabelFor(int i) {
       // Every field gets an empty label.
       return "";
  }
  @Override
  public final boolean isEnabled() {
      return false;
  }
  @Override
  public final int getFieldLength(int i) {
       // Lengths 1 to 4 apply to fields 0 to 4; any other index gets 1.
       switch (i) {
            case 0: return 1;
            case 1: return 2;
            case 2: return 2;
            case 3: return 3;
            case 4: return 4;
           default: return 1;
       }
  }
  
  @Override
  public final String getTableName() {
        return report.getName();
  }
  @Override
  public final Hashtable getFieldsMap() {
         return PontajReport.getFieldsMap(report);
  }
  /**
   * The field order must match PresenceReportTableModel and PontajReportExporter.
   */
  @Override
  public final String formatValue(Object rr,int fieldNo) {
  Presence ds = (Presence) rr;
        // A null row gives null for every field.
        if (ds == null) {
            return null;
        }
        // Fields are, in order, name, start, stop, duration and note; any other index gives null.
        switch (fieldNo) {
            case 0: return ds.name;
            case 1: return ds.getStartText();
            case 2: return ds.getStopText();
            case 3: return ds.getDurationText();
            case 4: return ds.note;
            default:
                return null;
        }     
  }

 
}
