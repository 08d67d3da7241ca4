/*
 * Writes a FollowUpReport to a jxl worksheet for SheetExporter. The headers are the report's
 * column names and the sheet is named after the report. Each DetailedEntity row fills columns 0 to
 * 3 of row i with code, description, name and notes. getRowCount returns 0 and formatSheet does
 * nothing.
 */
package unnamed;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import ro.ixsanix.clienti.gui.FollowUpReport;

public final class FollowUpSheetWriter extends SheetExporter {

    private FollowUpReport report;

    public FollowUpSheetWriter(
            final FollowUpReport report) {
        super();
        this.report = report;
    }

    @Override
    public final void writeRow(final Object parent,
            final WritableSheet sheet, final int i) {
        final DetailedEntity f;
        f = (DetailedEntity) parent;
        // Write errors are logged through AppLogger and not rethrown; cells after the failing one
        // in the same row are skipped.
        try {
            sheet.addCell(new Label(0, i, f.code));
            sheet.addCell(new Label(1, i, f.description));
            sheet.addCell(new Label(2, i, f.name));
            sheet.addCell(new Label(3, i, f.notes));
        } catch (RowsExceededException e) {
            AppLogger.logException(this, e);
        } catch (WriteException e) {
            AppLogger.logException(this, e);
        }
    }

    @Override
    public final String[] getHeaders() {
        return FollowUpReport.getColumnNames();
    }

    @Override
    public final String getSheetName() {
        return report.getName();
    }

    @Override
    public final int getRowCount(final WritableSheet sheet) {
        return 0;
    }

    @Override
    public final void formatSheet(final WritableSheet sheet, final int rowCount,
            final int start, final int colCount) {
    }
}
