/*
 * Sheet exporter that writes transfers from a TransferReport into a JXL spreadsheet. Each writeRow
 * call puts one transfer on sheet row i across six columns: number, source, destination, date to
 * the minute, total cost and total sale. This matches the first six columns of TransferTableModel.
 * Headers come from TransferReport.headers and the sheet takes the report's name.
 */
package unnamed;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import ro.ixsanix.stocks.gui.TransferReport;

public final class TransferReportExporter extends SheetExporter {

    public TransferReportExporter(TransferReport transferReport) {
        report = transferReport;
    }

    @Override
    public final void writeRow(Object obj, WritableSheet writablesheet, int i) {
        StockTransfer transfer = (StockTransfer)obj;
        try {
            // number is unboxed with intValue, so it must be non-null; a NullPointerException is
            // not among the exceptions caught below.
            writablesheet.addCell(new jxl.write.Number(0, i, transfer.number.intValue()));
            writablesheet.addCell(new Label(1, i, transfer.source));
            writablesheet.addCell(new Label(2, i, transfer.destination));
            writablesheet.addCell(new Label(3, i, DateFormats3.isoDateMinuteFormat.format(Long.valueOf(transfer.date.getTime()))));
            writablesheet.addCell(new jxl.write.Number(4, i, transfer.totalCost));
            writablesheet.addCell(new jxl.write.Number(5, i, transfer.totalSale));
        } catch (RowsExceededException rowsexceededexception) {
            AppLogger.logException(this, rowsexceededexception);
        } catch (WriteException writeexception) {
            AppLogger.logException(this, writeexception);
        }
    }

    @Override
    public final String[] getHeaders() {
        return TransferReport.headers;
    }

    @Override
    public final String getSheetName() {
        return report.getName();
    }

    @Override
    public final int getRowCount(WritableSheet writablesheet) {
        // Returns 0 for any sheet; formatSheet below applies no formatting.
        return 0;
    }

    @Override
    public final void formatSheet(WritableSheet writablesheet, int i, int j, int k) {
    }

    private TransferReport report;
}
