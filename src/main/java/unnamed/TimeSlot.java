/*
 * Start and stop of a shift or break slot, compared as times of day; kind 1 slots are the shift
 * and kind 2 the breaks. toString also forms part of the report's grouping key.
 */
package unnamed;

import java.sql.Timestamp;

public final class TimeSlot {

    public Timestamp start, stop;
    public int kind;

    @Override
    public String toString() {
        return DateFormats3.hourMinuteFormat.format(start) + " - " + DateFormats3.hourMinuteFormat.format(stop);
    }
}
