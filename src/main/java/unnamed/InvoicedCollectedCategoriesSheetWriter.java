/*
 * Exports CategoryRow objects to a jxl sheet, writing the category as text and every number as a
 * numeric cell. Headers and the sheet name come from the report. Sheet formatting is empty and the
 * row count hook returns 0.
 */
package unnamed;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import ro.ixsanix.contabilitate.gui.InvoicedCollectedCategoriesReport;

public final class InvoicedCollectedCategoriesSheetWriter extends SheetExporter {

    private InvoicedCollectedCategoriesReport report;

    public InvoicedCollectedCategoriesSheetWriter(InvoicedCollectedCategoriesReport report) {
        this.report = report;
    }

    @Override
    public final void writeRow(Object data, WritableSheet sheet, int row) {
        CategoryRow currentRow = (CategoryRow) data;
        try {
            // Post-increment places the first three cells in columns 0, 1 and 2 and leaves col at
            // 3 for the amount loop.
            int col = 0;
            sheet.addCell(new Label(col++, row, currentRow.category));
            sheet.addCell(new jxl.write.Number(col++, row, currentRow.invoiced));
            sheet.addCell(new jxl.write.Number(col++, row, currentRow.collectedTotal));
            // remaining columns hold the per-category amounts
            for (; col < InvoicedCollectedCategoriesReport.columnNames.length; col++) {
                // Each row needs at least columnNames.length - 3 amounts, because a shorter vector
                // throws from getAmount and the catch clauses below handle only jxl write errors.
                sheet.addCell(new jxl.write.Number(col, row, currentRow.getAmount(col - 3)));
            }
        } catch (RowsExceededException e) {
            // A failed cell is logged and the remaining cells of this row are skipped.
            ExceptionLogger.logException(this, e);
        } catch (WriteException e) {
            ExceptionLogger.logException(this, e);
        }

    }

    @Override
    public final String[] getHeaders() {
        return InvoicedCollectedCategoriesReport.columnNames;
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
