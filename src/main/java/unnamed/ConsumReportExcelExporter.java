/*
 * Writes one StockPriceRow per spreadsheet row for the ConsumReport export, with the report's
 * column names as headers and its name as the sheet name. Column 0 is the name as text; columns 1
 * to 3 hold cost, price and value as raw numbers, without the on-screen formatting.
 */
package unnamed;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import ro.ixsanix.stocks.gui.ConsumReport;

public final class ConsumReportExcelExporter extends SheetExporter {
    private ConsumReport report;

    public ConsumReportExcelExporter(ConsumReport report2) {
        super();
        this.report = report2;
    }

    @Override
    public final void writeRow(Object object, WritableSheet sheet, int rowNum) {
        StockPriceRow row = (StockPriceRow)object;
        try {
            sheet.addCell(new Label(0, rowNum, row.name));
            sheet.addCell(new jxl.write.Number(1, rowNum, row.cost));
            sheet.addCell(new jxl.write.Number(2, rowNum, row.price));
            sheet.addCell(new jxl.write.Number(3, rowNum, row.value));
        }
        catch(RowsExceededException e) {
            AppLogger.logException(this, e);
        }
        catch(WriteException e) {
            AppLogger.logException(this, e);
        }
    }

    @Override
    public final String[] getHeaders() {
        return ConsumReport.columnNames;
    }

    @Override
    public final String getSheetName() {
        return this.report.getName();
    }

    @Override
    public final int getRowCount(WritableSheet sheet) {
        // Always 0, whatever the sheet holds.
        return 0;
    }

    @Override
    public final void formatSheet(WritableSheet sheet, int firstRow, int lastRow, int firstDataRow) {
    }
}
