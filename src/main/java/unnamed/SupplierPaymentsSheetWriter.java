/*
 * Writes ProductEntry rows to a jxl sheet under PlatiFurnizoriReport's column names: unit, name
 * and code as text and price as a numeric cell. The sheet name comes from the report. Formatting
 * does nothing and the row count hook returns 0.
 */
package unnamed;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import ro.ixsanix.contabilitate.gui.PlatiFurnizoriReport;

public final class SupplierPaymentsSheetWriter extends SheetExporter {

    private PlatiFurnizoriReport report;

    public SupplierPaymentsSheetWriter(PlatiFurnizoriReport report) {
        this.report = report;
    }

    @Override
    public final void writeRow(Object data, WritableSheet sheet, int row) {
        ProductEntry currentRow = (ProductEntry) data;
        try {
            sheet.addCell(new Label(0, row, currentRow.unit));
            sheet.addCell(new Label(1, row, currentRow.name));
            sheet.addCell(new Label(2, row, currentRow.code));
            // The price stays numeric in the sheet, while the table shows it as formatFixed text.
            sheet.addCell(new jxl.write.Number(3, row, currentRow.price));
        } catch (RowsExceededException e) {
            // A failed cell is logged and the rest of this row is skipped.
            ExceptionLogger.logException(this, e);
        } catch (WriteException e) {
            ExceptionLogger.logException(this, e);
        }

    }

    @Override
    public final String[] getHeaders() {
        return PlatiFurnizoriReport.columnNames;
    }

    @Override
    public final String getSheetName() {
        return report.getName();
    }

    @Override
    public final void formatSheet(WritableSheet sheet, int headerRow, int headersBegin, int headersEnd) {
    }

    @Override
    public final int getRowCount(WritableSheet sheet) {
        return 0;
    }

}
