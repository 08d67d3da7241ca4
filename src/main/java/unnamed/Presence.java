/*
 * One presence record with its person, start and stop timestamps, note, minutes and approval flag,
 * plus text getters for the start, stop and duration.
 */
package unnamed;

import java.sql.Timestamp;
import java.util.Date;

public final class Presence {

    public int id;
    /** pontaj_prezente.id_user: a user's id, a client's for a client's entry. */
    public int personId;
    public String name;
    public Timestamp start;
    public Timestamp stop;
    public String note = null;
    public int minutes;
    public boolean approved;

    /**
     * start must be set; only stop may be null.
     */
    public String getStartText() {
        return DateFormats3.isoDateMinuteFormat.format(new Date(start.getTime()));
    }

    public String getStopText() {
        // A null stop marks a presence that is still open, shown as "-".
        return stop == null ? "-" : DateFormats3.isoDateMinuteFormat.format(new Date(stop.getTime()));
    }

    /**
     * For an open presence the duration runs up to the current time, so the text changes on every
     * call.
     */
    public String getDurationText() {
        Timestamp timp = DateUtils.nowTimestamp();
        if (stop != null) {
            timp = stop;
        }
        return DateUtils.formatHoursMinutesSeconds(timp.getTime() - start.getTime());
    }
}
