/*
 * Writes the orders report to a jxl sheet. Each ReportRow puts its label as text in column 0 and
 * its amount, subtotal and tax as numbers in columns 1 to 3. Headers come from
 * ComenziReportPanel.COLUMN_NAMES and the sheet takes the panel's name.
 */
package unnamed;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import ro.ixsanix.restaurant.gui.reports.ComenziReportPanel;

public final class ComenziExporter extends SheetExporter {
    private ComenziReportPanel panel;

    public ComenziExporter(ComenziReportPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void writeRow(Object row, WritableSheet targetSheet, int printIdx) {
        ReportRow rpRow = (ReportRow) row;
        try {
            targetSheet.addCell(new Label(0, printIdx, rpRow.label));
            targetSheet.addCell(new jxl.write.Number(1, printIdx, rpRow.amount));
            targetSheet.addCell(new jxl.write.Number(2, printIdx, rpRow.subtotal));
            targetSheet.addCell(new jxl.write.Number(3, printIdx, rpRow.tax));
            // The discount cell is written only when the discount is above zero, so a zero or
            // negative discount leaves column 4 empty, as the on-screen model leaves it blank.
            if (rpRow.discount > 0.0d) {
                targetSheet.addCell(new jxl.write.Number(4, printIdx, rpRow.discount));
            }
        } catch (RowsExceededException ex) {
            AppLogger.logException(this, ex);
        } catch (WriteException ex2) {
            AppLogger.logException(this, ex2);
        }
    }

    @Override
    public final String[] getHeaders() {
        return ComenziReportPanel.COLUMN_NAMES;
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
