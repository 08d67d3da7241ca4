/*
 * Holds a named schedule of seven day slots indexed 0 to 6. Each slot records its day as index
 * plus one. A slot is created only by the first valid range set for that day.
 */
package unnamed;

import java.sql.Time;
import java.util.StringTokenizer;

public final class WeeklySchedule {
    public int id;
    public String name;
    public ScheduleSlot[] days = new ScheduleSlot[7];

    public WeeklySchedule(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Parses "HH:mm-HH:mm", adding ":00" seconds, so "08:00-16:30" sets 08:00:00 to 16:30:00. It
     * returns false only when the start is after the end, and equal times are accepted. A
     * malformed range returns true after clearing any existing times for that day. A dayIndex
     * outside 0 to 6 throws on the first line, before the try.
     */
    public final boolean setDayRange(int dayIndex, String range, int slotNumber, int sortOrder) {
        ScheduleSlot day = days[dayIndex];
        try {
            StringTokenizer tokenizer = new StringTokenizer(range, "-");
            String startText = tokenizer.nextToken();
            String endText = tokenizer.nextToken();
            Time startTime = Time.valueOf(startText + ":00");
            Time endTime = Time.valueOf(endText + ":00");
            if (startTime.after(endTime)) {
                return false;
            }
            if (day == null) {
                day = new ScheduleSlot();
                // slotNumber and sortOrder are stored only when the slot is first created. Later
                // calls for the same day keep the first values.
                day.clinicId = slotNumber;
                day.programId = sortOrder;
                day.day = (dayIndex + 1);
                days[dayIndex] = day;
            }
            day.start = startTime;
            day.end = endTime;
            return true;
        } catch (RuntimeException e) {
            // an unreadable range clears the day's times
            if (day != null) {
                day.start = null;
                day.end = null;
            }
        }
        return true;
    }
}
