/*
 * Writes InvoicedCollectedRow objects to a jxl sheet as one text label and four numeric cells, in
 * the column order the table and print models use. Headers and the sheet name come from the
 * report. Formatting does nothing and the row count hook returns 0.
 */
package unnamed;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import ro.ixsanix.contabilitate.gui.InvoicedCollectedReport;

public final class InvoicedCollectedSheetWriter extends SheetExporter {

    private InvoicedCollectedReport report;

    public InvoicedCollectedSheetWriter(InvoicedCollectedReport report) {
        this.report = report;
    }

    @Override
    public final void writeRow(Object data, WritableSheet sheet, int row) {
        InvoicedCollectedRow currentRow = (InvoicedCollectedRow) data;
        try {
            sheet.addCell(new Label(0, row, currentRow.label));
            sheet.addCell(new jxl.write.Number(1, row, currentRow.total));
            sheet.addCell(new jxl.write.Number(2, row, currentRow.collected));
            // The percentage goes in as the raw double, not through formatFixed as in the table.
            sheet.addCell(new jxl.write.Number(3, row, currentRow.percentCollected));
            sheet.addCell(new jxl.write.Number(4, row, currentRow.getRemaining()));
        } catch (RowsExceededException e) {
            // A failed cell is logged and the remaining cells of this row are skipped.
            ExceptionLogger.logException(this, e);
        } catch (WriteException e) {
            ExceptionLogger.logException(this, e);
        }

    }

    @Override
    public final String[] getHeaders() {
        return InvoicedCollectedReport.columnNames;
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
