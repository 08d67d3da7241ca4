/*
 * Plain holder with public fields and no behaviour, filled and read by other code.
 */
package unnamed;

import java.sql.Timestamp;

/**
 * One scheduled shift: start and end times, paid hours and id.
 */
public final class ShiftPlanEntry {

  public Timestamp startTime;
  public Timestamp endTime;
  public double hours;
  public int id;

}
