/*
 * Writes each ProductEntry as one spreadsheet row with JExcelApi, taking header names from the
 * report's COLUMN_NAMES and the sheet name from the report. The caller passes the items one at a
 * time to writeRow, together with the row index to fill.
 */
package unnamed;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import ro.ixsanix.contabilitate.gui.IncasariClientiReport;

public final class IncasariClientiExcelExporter extends SheetExporter {
    private IncasariClientiReport report;

    public IncasariClientiExcelExporter(IncasariClientiReport report) {
        super();
        this.report = report;
    }

    /**
     * Fills columns 0 to 3 of the given row. Unit, name and code become text cells, and price
     * becomes a numeric cell so the sheet keeps it as a number rather than as formatted text.
     */
    @Override
    public final void writeRow(Object item, WritableSheet sheet, int rowIndex) {
        ProductEntry entry = (ProductEntry) item;

        // If any addCell fails, the failure is logged and the rest of the row is skipped; cells
        // added before it stay in the sheet.
        try {
            sheet.addCell(new Label(0, rowIndex, entry.unit));
            sheet.addCell(new Label(1, rowIndex, entry.name));
            sheet.addCell(new Label(2, rowIndex, entry.code));
            sheet.addCell(new jxl.write.Number(3, rowIndex, entry.price));
        } catch (RowsExceededException se) {
            AppLogger.logException(this, se);
        } catch (WriteException se) {
            AppLogger.logException(this, se);
        }

    }

    @Override
    public final String[] getHeaders() {
        return IncasariClientiReport.COLUMN_NAMES;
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
