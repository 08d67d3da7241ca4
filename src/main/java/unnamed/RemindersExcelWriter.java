package unnamed;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import ro.ixsanix.utils.reminders.gui.RemindersReport;

public final class RemindersExcelWriter extends SheetExporter {
    private RemindersReport report;

    public RemindersExcelWriter(RemindersReport report) {
        this.report = report;
    }

    @Override
    public final void writeRow(Object o, WritableSheet sheet, int row) {
        // All cells share one try, so a write error is logged and the remaining cells of that row
        // are skipped.
        try {
            Reminder reminder = (Reminder) o;
            sheet.addCell(new Label(0, row,
                DateFormats3.dashDateFormat.format(reminder.triggerAt)));
            sheet.addCell(new Label(1, row, reminder.message));
            sheet.addCell(new Label(2, row, reminder.status.name()));
            sheet
                    .addCell(new Label(3, row, DateFormats3.dashDateFormat
                            .format(reminder.addedAt)
                            + " / " + reminder.addedByUser.displayName));
            String dismissedInfo;
            // " - " is written unless both the dismissal time and the dismissing user are present.
            if (reminder.dismissedAt == null
                || reminder.dismissedByUser == null)
                dismissedInfo = " - ";
            else
                dismissedInfo =
                        DateFormats3.dashDateFormat.format(reminder.dismissedAt)
                            + " / " + reminder.dismissedByUser.displayName;
            sheet.addCell(new Label(4, row, dismissedInfo));
        } catch (RowsExceededException e) {
            AppLogger.logException(this, e);
        } catch (WriteException e) {
            AppLogger.logException(this, e);
        }
    }

    @Override
    public final String[] getHeaders() {
        return RemindersReport.getColumnNames();
    }

    @Override
    public final String getSheetName() {
        return report.getName();
    }

    /**
     * Returns 0 for any sheet; formatSheet below does nothing.
     */
    @Override
    public final int getRowCount(WritableSheet writableSheet) {
        return 0;
    }

    @Override
    public final void formatSheet(WritableSheet sheet, int row, int col, int num) {
    }
}
