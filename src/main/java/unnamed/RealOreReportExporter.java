/*
 * Adapts a PontajRealOreReport to the SheetExporter contract. The headers are the report's column
 * names, the sheet is named after the report, and each row object is written as three jxl Label
 * cells.
 */
package unnamed;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import ro.ixsanix.pontaj.gui.PontajRealOreReport;

public final class RealOreReportExporter extends SheetExporter {
  private PontajRealOreReport report;

public RealOreReportExporter(PontajRealOreReport report){
        this.report = report;
}

@Override
public  final void writeRow(Object rr, WritableSheet ws, int row) {
         OvertimeRow presence = (OvertimeRow)rr;
         try {
             ws.addCell( new Label(0,row,presence.name) );
             ws.addCell( new Label(1,row,presence.regularText) );
             ws.addCell( new Label(2,row,presence.extraText) );
        }
        catch (RowsExceededException rr1) {
               AppLogger.logException(this,rr1);
               return;
        }
        catch (WriteException rr1) {
               AppLogger.logException(this,rr1);
               return;
        }

}
@Override
public final String[] getHeaders() {
 return PontajRealOreReport.getColumnNames();
}

@Override
public final String getSheetName() {
 return report.getName();
}

@Override
public final int getRowCount(WritableSheet ws) {
 return 0;
}

@Override
public final void formatSheet(WritableSheet ws, int i, int j, int k) {

}
}
