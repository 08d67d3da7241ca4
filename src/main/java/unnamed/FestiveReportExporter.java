/*
 * Sheet exporter for the festive report. Each FestiveReportRow becomes one spreadsheet row holding
 * the date as text, then name, price, total and quantity. The rows sit under the report's headers
 * on a sheet named after the report.
 */
package unnamed;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import ro.ixsanix.restaurant.gui.festive.FestiveReport;

public final class FestiveReportExporter extends SheetExporter {
   private FestiveReport report;

   public FestiveReportExporter(FestiveReport report) {
      this.report = report;
   }

   @Override
   public final void formatSheet(WritableSheet ws, int start, int skip, int numrows) {
   }

   @Override
   public final void writeRow(Object rowData, WritableSheet ws, int currentRow) {
      FestiveReportRow frr = (FestiveReportRow)rowData;

      try {
         ws.addCell(new Label(0, currentRow, DateFormats3.dashDateFormat.format(frr.date)));
         ws.addCell(new Label(1, currentRow, frr.name));
         ws.addCell(new jxl.write.Number(2, currentRow, frr.price));
         ws.addCell(new jxl.write.Number(3, currentRow, frr.total));
         ws.addCell(new jxl.write.Number(4, currentRow, frr.quantity));
      } catch (RowsExceededException e) {
         AppLogger.logException(this, e);
      } catch (WriteException e) {
         AppLogger.logException(this, e);
      }

   }

   @Override
   public final String[] getHeaders() {
      return FestiveReport.headers;
   }

   @Override
   public final String getSheetName() {
      return this.report.getName();
   }

   /**
    * Returns 0 whatever the sheet holds.
    */
   @Override
   public final int getRowCount(WritableSheet ws) {
      return 0;
   }
}
