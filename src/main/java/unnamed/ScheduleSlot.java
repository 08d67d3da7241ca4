/*
 * Holds one schedule slot: the day, clinic and program ids, and the start and end both as hour and
 * minute integers and as java.sql.Time values.
 */
package unnamed;

import java.sql.Time;

public final class ScheduleSlot {
    public int id;
    public int day;
    public int clinicId;
    public int programId;
    public int startHour;
    public int startMinute;
    public int endHour;
    public int endMinute;
    public Time start;
    public Time end;
}
