/*
 * Plain holder for one timesheet interval: its bounds, duration, kind and type.
 */
package unnamed;

import ro.ixsanix.hrSSM.pontaj.HrPontajIntervalType;

public final class AttendanceInterval
{
  public long startTime;
  public long endTime;
  public long duration;
  public int kind;
  public HrPontajIntervalType intervalType;
}
