/*
 * Exports one SupplierIntrareRow per spreadsheet row, with headers from the report's COLUMN_NAMES
 * and the sheet named after the report.
 */
package unnamed;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import ro.ixsanix.contabilitate.gui.IntrariFurnizoriReport;

public final class IntrariFurnizoriExcelExporter extends SheetExporter {
    private IntrariFurnizoriReport report;

    public IntrariFurnizoriExcelExporter(IntrariFurnizoriReport report) {
        super();
        this.report = report;
    }

    /**
     * Writes twelve cells in columns 0 to 11. Document number, series, supplier and invoice number
     * are text cells. Net, VAT, gross, discount, deductible and total are numeric cells.
     */
    @Override
    public final void writeRow(Object item, WritableSheet sheet, int rowIndex) {
        SupplierIntrareRow entry = (SupplierIntrareRow) item;
        // An exception from any addCell is logged and ends the row early; the cells already added
        // stay.
        try {
            sheet.addCell(new Label(0, rowIndex, entry.documentNumber));
            sheet.addCell(new Label(1, rowIndex, entry.documentSeries));
            sheet.addCell(new Label(2, rowIndex, entry.supplier));
            sheet.addCell(new Label(3, rowIndex, entry.invoiceNumber));
            sheet.addCell(new jxl.write.Number(4, rowIndex, entry.net));
            // The paid amount is written as a text label from getPaidText, so a missing amount
            // shows as "-" instead of a number. Column 10 handles the due amount the same way
            // through getDueText.
            sheet.addCell(new Label(5, rowIndex, entry.getPaidText()));
            sheet.addCell(new jxl.write.Number(6, rowIndex, entry.vat));
            sheet.addCell(new jxl.write.Number(7, rowIndex, entry.gross));
            sheet.addCell(new jxl.write.Number(8, rowIndex, entry.discount));
            sheet.addCell(new jxl.write.Number(9, rowIndex, entry.deductible));
            sheet.addCell(new Label(10, rowIndex, entry.getDueText()));
            sheet.addCell(new jxl.write.Number(11, rowIndex, entry.total));
        } catch (RowsExceededException se) {
            AppLogger.logException(this, se);
        } catch (WriteException se) {
            AppLogger.logException(this, se);
        }

    }

    @Override
    public final String[] getHeaders() {
        return IntrariFurnizoriReport.COLUMN_NAMES;
    }

    @Override
    public final String getSheetName() {
        return report.getName();
    }

    @Override
    public final int getRowCount(WritableSheet sheet) {
        return 0;
    }

    @Override
    public final void formatSheet(WritableSheet sheet, int row, int column, int count)
    {
    }
}
