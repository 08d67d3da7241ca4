/*
 * Exports the corrections panel to a jxl sheet. Each CorrectionRow becomes six cells in columns 0
 * to 5: date, product name, quantity, value, reason and operator. Headers come from
 * CorrectionsPanel.COLUMN_NAMES and the sheet takes the panel's name.
 */
package unnamed;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import ro.ixsanix.restaurant.gui.reports.CorrectionsPanel;

public final class CorrectionsExporter extends SheetExporter {
    private CorrectionsPanel panel;

    public CorrectionsExporter(CorrectionsPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void writeRow(Object row, WritableSheet targetSheet, int rowNum) {
        CorrectionRow prow = (CorrectionRow) row;
        // Headers come from COLUMN_NAMES while these cells sit at fixed indices, so the two orders
        // must stay aligned.
        try {
            targetSheet.addCell(new Label(0, rowNum, prow.date));
            targetSheet.addCell(new Label(1, rowNum, prow.productName));
            // The quantity and value are numeric cells; the date, name, reason and operator are
            // text cells.
            targetSheet.addCell(new jxl.write.Number(2, rowNum, prow.quantity));
            targetSheet.addCell(new jxl.write.Number(3, rowNum, prow.value));
            targetSheet.addCell(new Label(4, rowNum, prow.reason));
            targetSheet.addCell(new Label(5, rowNum, prow.user));
        } catch (RowsExceededException ex) {
            // A failed write is logged against this exporter and not rethrown; any cells of the
            // row already added stay.
            AppLogger.logException(this, ex);
        } catch (WriteException ex2) {
            AppLogger.logException(this, ex2);
        }
    }

    @Override
    public final String[] getHeaders() {
        return CorrectionsPanel.COLUMN_NAMES;
    }

    @Override
    public final String getSheetName() {
        return panel.getName();
    }

    @Override
    public final int getRowCount(WritableSheet targetSheet) {
        return 0;
    }

    @Override
    public final void formatSheet(WritableSheet targetSheet, int startColumnIndex, int headerRowIndex, int dataRowIndex) {
    }
}
