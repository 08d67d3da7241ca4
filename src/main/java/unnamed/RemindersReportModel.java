package unnamed;

import java.util.Hashtable;

import ro.ixsanix.utils.reminders.gui.RemindersReport;

public final class RemindersReportModel implements ResourceSource {
    private RemindersReport report;

    public RemindersReportModel(RemindersReport report) {
        this.report = report;
    }

    @Override
    public final int getCount() {
        // The count always equals the number of report column names.
        return RemindersReport.getColumnNames().length;
    }

    @Override
    public final int getFieldLength(int index) {
        // Every column gets length 1, whatever the index.
        return 1;
    }

    @Override
    public final String getFieldName(int index) {
        return RemindersReport.getColumnNames()[index];
    }

    @Override
    public final String getLabelFor(int index) {
        // There are no summary labels; every index gets an empty string.
        return "";
    }

    @Override
    public final String getTableName() {
        return report.getName();
    }

    @Override
    public final Hashtable getFieldsMap() {
        return RemindersReport.getPrintCriteria(this.report);
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final String formatValue(Object o, int index) {
        final String formatValue;
        Reminder reminder;
        if ((reminder = (Reminder) o) == null) {
            formatValue = null;
        } else {
            switch (index) {
                case 0:
                    formatValue =
                            DateFormats3.dashDateFormat
                                    .format(reminder.triggerAt);
                    break;
                case 1:
                    formatValue = reminder.message;
                    break;
                case 2:
                    formatValue = reminder.status.name();
                    break;
                case 3:
                    formatValue =
                            DateFormats3.dashDateFormat.format(reminder.addedAt)
                                + " / " + reminder.addedByUser.displayName;
                    break;
                case 4:
                    if (reminder.dismissedAt == null
                        || reminder.dismissedByUser == null)
                        formatValue = " - ";
                    else
                        formatValue =
                                DateFormats3.dashDateFormat
                                        .format(reminder.dismissedAt)
                                    + " / " + reminder.dismissedByUser.displayName;
                    break;
                default:
                    formatValue = null;
            }
        }
        return formatValue;
    }
}
