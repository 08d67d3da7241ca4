/*
 * Adapts a PontajReport to the SheetExporter contract for writing a jxl worksheet. The headers are
 * the report's column names and the sheet takes the report's name. Each row object is written as
 * five text cells.
 */
package unnamed;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import ro.ixsanix.pontaj.gui.PontajReport;

public final class PontajReportExporter extends SheetExporter {
 private PontajReport report;
 
public PontajReportExporter(PontajReport report){
        this.report = report;
}

@Override
public  final void writeRow(Object rr, WritableSheet ws, int row) {
         Presence presence = (Presence)rr;
         try {
             ws.addCell( new Label(0,row,presence.name) );
             ws.addCell( new Label(1,row,presence.getStartText()) );
             ws.addCell( new Label(2,row,presence.getStopText()) );
             ws.addCell( new Label(3,row,presence.getDurationText()) );
             ws.addCell( new Label(4,row,presence.note) );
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
       return PontajReport.getColumnNames();
}

@Override
public final String getSheetName() {
        return  report.getName();
}
@Override
public final int getRowCount(WritableSheet ws) {
       return 0;
}
@Override
public final void formatSheet(WritableSheet ws, int i, int j, int k) {

} 
}
