package unnamed;

import java.sql.Timestamp;

/**
 * One scheduled shift: start and end times, paid hours and id.
 */
public final class ScheduleEntry2 {

  public Timestamp startTime;
  public Timestamp endTime;
  public double hours;
  public int id;

}
