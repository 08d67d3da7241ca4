/*
 * Writes MonetarReportPanel's WaiterPayment rows into a jxl sheet named after the panel. Each row
 * gets four cells in the order of MonetarReportPanel.columnNames: order, promotion with category,
 * total and date. getRowCount reports 0 and formatSheet adds no formatting.
 */
package unnamed;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import ro.ixsanix.restaurant.gui.reports.MonetarReportPanel;
import ro.prinezo.utils.noarch.Validators;

public final class MonetarSheetExporter extends SheetExporter {
   private MonetarReportPanel panel;
   public MonetarSheetExporter(MonetarReportPanel panel) {
      super();
      this.panel = panel;
   }
   public void writeRow(Object rowObject, WritableSheet sheet,
                        int rowInResults) {
      WaiterPayment record = (WaiterPayment) rowObject;
      try {
         sheet.addCell(
            new Label(0, rowInResults, panel.formatOrder(record)));

         sheet.addCell(new Label(1, rowInResults, record.promotionName + (Validators.correctString(record.category)
                 ? (" (" + record.category + ")") : ""))); // promotie

         // The total goes in as a numeric cell, so the sheet keeps it as a number rather than the
         // formatted text the table shows.
         sheet.addCell(new jxl.write.Number(2, rowInResults, record.total));
         sheet.addCell(new Label(3, rowInResults, (record.saleDate != null) ?
            DateFormats3.isoDateMinuteFormat.
                    format(record.saleDate) : ""));
      } catch (RowsExceededException ree) {
         // Write failures are logged and swallowed. Cells already added for this row stay in the
         // sheet, and the caller never sees the error.
         AppLogger.logException(this, ree);
      } catch (WriteException wee) {
         AppLogger.logException(this, wee);
      }
   }

   public String[] getHeaders() {
      return MonetarReportPanel.columnNames;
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
