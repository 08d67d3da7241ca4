/*
 * Writes one StockRecord per spreadsheet row for the BonConsumReport export, with the report's
 * column names as headers and its name as the sheet name. Columns 0 to 4 hold the warehouse id,
 * label, date formatted to the minute, cost and reference, in the same order as the report table.
 */
package unnamed;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import ro.ixsanix.stocks.gui.BonConsumReport;

public final class BonConsumExcelExporter extends SheetExporter {
    private BonConsumReport report;

    public BonConsumExcelExporter(BonConsumReport report) {
        super();
        this.report = report;
    }

    @Override
    public final void writeRow(Object object, WritableSheet sheet, int rowNum) {
        StockRecord record = (StockRecord)object;
        try {
            // warehouseId is unboxed here, so it must not be null.
            sheet.addCell(new jxl.write.Number(0, rowNum, record.warehouseId.intValue()));
            sheet.addCell(new Label(1, rowNum, record.label));
            sheet.addCell(new Label(2, rowNum, DateFormats3.isoDateMinuteFormat.format(record.date)));
            sheet.addCell(new jxl.write.Number(3, rowNum, record.cost));
            sheet.addCell(new Label(4, rowNum, record.reference));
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
        return BonConsumReport.columnNames;
    }

    @Override
    public final String getSheetName() {
        return this.report.getName();
    }

    @Override
    public final int getRowCount(WritableSheet sheet) {
        // Reports 0 whatever the sheet holds.
        return 0;
    }

    @Override
    public final void formatSheet(WritableSheet sheet, int firstRow, int lastRow, int firstDataRow) {
    }
}
