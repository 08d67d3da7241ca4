/*
 * Accepts a timestamp only when it is neither before the Clock's latest timestamp nor after the
 * current time. Both ends are included.
 */
package unnamed;

import java.sql.Timestamp;

public final class TimestampRangeCheck {
    public static boolean isInRange(Timestamp t1) {
        Timestamp t2 = DateUtils.nowTimestamp();
        if (t1.before(Clock.getInstance().getLatestTimestamp()) || t1.after(t2))
            return false;
        else
            return true;
    }
}
