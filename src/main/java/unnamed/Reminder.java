package unnamed;

import java.util.Date;

/**
 * A reminder row, with its user links resolved after loading. dbDate is the database time read
 * with the row.
 */
public final class Reminder {
    public int id;
    int addedBy;
    int dismissedBy;
    public ReminderStatus status;
    public String message;
    public UserRecord addedByUser;
    public UserRecord dismissedByUser;
    public Date addedAt;
    public Date triggerAt;
    public Date dismissedAt;
    Date dbDate;
}
