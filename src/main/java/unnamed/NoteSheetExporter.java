/*
 * Exports NoteReportPanel rows to a jxl sheet named after the panel, one Product3 per row. The
 * five cells under NoteReportPanel.columnNames are the formatted receipt, code, price, cost and
 * date. getRowCount reports 0 and formatSheet changes nothing.
 */
package unnamed;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import ro.ixsanix.restaurant.gui.reports.NoteReportPanel;

public final class NoteSheetExporter extends SheetExporter {
   private NoteReportPanel panel;
   
   public NoteSheetExporter(NoteReportPanel panel) {
      super();
      this.panel = panel;
   }
   public void writeRow(Object rowObject, WritableSheet sheet,
                        int rowInResults) {
      Product3 record = (Product3) rowObject;
      try {
         sheet.addCell(
            new Label(0, rowInResults, panel.formatReceipt(record)));

         sheet.addCell(new Label(1, rowInResults, record.code));

         // Price and cost are written as numeric cells; the other columns are text labels.
         sheet.addCell(
            new jxl.write.Number(2, rowInResults, record.price));

         sheet.addCell(
            new jxl.write.Number(3, rowInResults, record.cost));
         
         // A missing date writes an empty label; otherwise the date is written to the minute by
         // DateFormats3.isoDateMinuteFormat.
         sheet.addCell(new Label(4, rowInResults,
            (record.date != null) ? DateFormats3.isoDateMinuteFormat.
            format(record.date) : ""));
      } catch (RowsExceededException ree) {
         // Errors are logged, not rethrown, so earlier cells of the row remain and the caller
         // never sees the failure.
         AppLogger.logException(this, ree);
      } catch (WriteException wee) {
         AppLogger.logException(this, wee);
      }
   }

   public String[] getHeaders() {
      return NoteReportPanel.columnNames;
   }

   public String getSheetName() {
      return panel.getName();
   }

   public int getRowCount(WritableSheet sheet) {
      return 0;
   }

   public void formatSheet(WritableSheet sheet, int sheetIndex,
                              int rowCount, int columnCount) {

   }
}
