/*
 * Exports the per-day client report to a jxl sheet. Each OrderRow fills columns 0 to 5: formatted
 * date, title and note as text cells, then quantity, unit price and total as numeric cells.
 * Headers come from ClientiPeZileReport.COLUMN_NAMES and the sheet takes the report's name.
 */
package unnamed;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import ro.ixsanix.restaurant.gui.reports.ClientiPeZileReport;

public final class ClientiPeZileExporter extends SheetExporter {
    private ClientiPeZileReport report;

    public ClientiPeZileExporter(ClientiPeZileReport report) {
        this.report = report;
    }

    @Override
    public final void writeRow(Object row, WritableSheet targetSheet, int rowIndex) {
        OrderRow ln = (OrderRow) row;
        try {
            targetSheet.addCell(new Label(0, rowIndex, ln.getFormattedDate()));
            targetSheet.addCell(new Label(1, rowIndex, ln.title));
            targetSheet.addCell(new Label(2, rowIndex, ln.note));
            targetSheet.addCell(new jxl.write.Number(3, rowIndex, ln.quantity));
            // Money values go in as raw numbers, not the formatFixed text used on screen, so the
            // spreadsheet can do arithmetic on them.
            targetSheet.addCell(new jxl.write.Number(4, rowIndex, ln.unitPrice));
            targetSheet.addCell(new jxl.write.Number(5, rowIndex, ln.total));
        } catch (RowsExceededException ex) {
            AppLogger.logException(this, ex);
        } catch (WriteException ex2) {
            AppLogger.logException(this, ex2);
        }
    }

    @Override
    public final String[] getHeaders() {
        return ClientiPeZileReport.COLUMN_NAMES;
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
