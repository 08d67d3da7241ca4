package unnamed;

import java.util.Vector;

public final class RemindersTableModel implements RowTableModel {
    @Override
    public final void setValueAt(Object o, int row, int column, Vector rows) {
    }

    @Override
    public final boolean isCellEditable(int row, int column) {
        return false;
    }

    @Override
    public final Object getValueAt(int row, int column, Vector rows) {
        Reminder reminder = (Reminder) rows.elementAt(row);
        switch (column) {
            case 0:
                return DateFormats3.dashDateFormat.format(reminder.triggerAt);
            case 1:
                return reminder.message;
            case 2:
                return reminder.status.name();
            case 3:
                return DateFormats3.dashDateFormat.format(reminder.addedAt) + " / "
                        + reminder.addedByUser.displayName;
            case 4:
                // Both the dismissal time and the dismissing user must be set; otherwise the cell
                // shows " - ".
                if (reminder.dismissedAt == null
                    || reminder.dismissedByUser == null)
                    return " - ";
                else
                    return DateFormats3.dashDateFormat
                            .format(reminder.dismissedAt)
                            + " / " + reminder.dismissedByUser.displayName;
            // Any column beyond 4 shows null.
            default:
                return null;
        }
    }
}
