/*
 * Writes the payments report to a jxl sheet. Each row is cast to Location and written to columns 0
 * to 3: name and code as text, latitude and longitude as numbers. Headers come from
 * ClientiIncasariReport.COLUMN_NAMES and the sheet takes the report's name.
 */
package unnamed;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import ro.ixsanix.restaurant.gui.reports.ClientiIncasariReport;

public final class ClientiIncasariExporter extends SheetExporter {
    private ClientiIncasariReport report;

    public ClientiIncasariExporter(ClientiIncasariReport report) {
        this.report = report;
    }

    @Override
    public final void writeRow(Object row, WritableSheet targetSheet, int rowIndex) {
        Location ln = (Location) row;
        // A failed cell write is logged and not rethrown, so it never reaches the caller. Cells
        // already added for this row stay on the sheet.
        try {
            targetSheet.addCell(new Label(0, rowIndex, ln.name));
            targetSheet.addCell(new Label(1, rowIndex, ln.code));
            targetSheet.addCell(new jxl.write.Number(2, rowIndex, ln.latitude));
            targetSheet.addCell(new jxl.write.Number(3, rowIndex, ln.longitude));
        } catch (RowsExceededException ex) {
            AppLogger.logException(this, ex);
        } catch (WriteException ex2) {
            AppLogger.logException(this, ex2);
        }
    }

    @Override
    public final String[] getHeaders() {
        return ClientiIncasariReport.COLUMN_NAMES;
    }

    @Override
    public final String getSheetName() {
        return report.getName();
    }

    @Override
    public final int getRowCount(WritableSheet targetSheet) {
        return 0;
    }

    @Override
    public final void formatSheet(WritableSheet targetSheet, int startColumnIndex, int headerRowIndex, int dataRowIndex) {
    }
}
