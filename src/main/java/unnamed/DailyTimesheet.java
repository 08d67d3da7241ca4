/*
 * Holds one contract's attendance intervals grouped by day of month and derives day texts, day
 * labels and hour totals from them. buildSummaries walks days 1 to 31 and fills the per-day
 * summary text and per-type minute sums. getSummary, getHours and getTotalHours read only those
 * cached results, so buildSummaries must run again after intervalsByDay changes. getDayLabel reads
 * intervalsByDay directly.
 */
package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import ro.ixsanix.hrSSM.HrContractMunca;
import ro.ixsanix.hrSSM.pontaj.HrPontajIntervalType;

public final class DailyTimesheet
{
  public HrContractMunca contract;
  /**
   * Keys are days of the month; buildSummaries looks only at keys 1 to 31.
   */
  public Map<Integer, Vector<AttendanceInterval>> intervalsByDay =
      Collections.synchronizedMap(new LinkedHashMap());
  public transient boolean dirty;
  /**
   * Summed interval minutes per type, rebuilt by each buildSummaries call.
   */
  private Map<HrPontajIntervalType, Double> minutesByType =
      Collections.synchronizedMap(new LinkedHashMap());
  private double totalMinutes;
  /**
   * Per-day comma-joined start-end text, filled only for days that have an interval list.
   */
  private Map<Integer, String> summaryByDay =
      Collections.synchronizedMap(new LinkedHashMap());

  /**
   * Clears minutesByType and resets totalMinutes, so each call counts every interval once
   * in getHours.
   */
  public final void buildSummaries()
  {
    this.minutesByType.clear();
    this.totalMinutes = 0.0D;
    for (int d = 1; d <= 31; d++) {
      Vector<AttendanceInterval> dayIntervals;
      if ((dayIntervals = this.intervalsByDay.get(Integer.valueOf(d))) != null)
      {
        String summary = "";
        for (AttendanceInterval intv : dayIntervals) {
          long duration = intv.duration;
          summary = summary + 
            PontajGenerator.formatMinutes(intv.startTime) + "-" + 
            PontajGenerator.formatMinutes(intv.endTime) + ",";
          Double total;
          if ((total = this.minutesByType.get(intv.intervalType)) == null) {
            total = Double.valueOf(0.0D);
          }
          Double suma = Double.valueOf(total.doubleValue() + duration);
          this.minutesByType.put(intv.intervalType, suma);
          this.totalMinutes += duration;
        }
        // Drops the trailing comma, so two intervals give "a-b,c-d" rather than "a-b,c-d,"; an
        // empty list stores "".
        if (summary.length() > 0) {
          summary = summary.substring(0, summary.length() - 1);
        }
        this.summaryByDay.put(Integer.valueOf(d), summary);
      }
    }
  }
  
  /**
   * Returns null for a day with no intervals, or before buildSummaries has run.
   */
  public final String getSummary(int dayOfMonth)
  {
    return this.summaryByDay.get(Integer.valueOf(dayOfMonth));
  }
  
  // Worked time for worked-hour types, otherwise the abbreviation of the highest-priority type
  public final String getDayLabel(int dayOfMonth)
  {
    int suma = 0;
    HrPontajIntervalType maxIntervalType = null;
    Vector<AttendanceInterval> intervals;
    if ((intervals = this.intervalsByDay.get(Integer.valueOf(dayOfMonth))) != null)
    {
      for (AttendanceInterval intv : intervals) {
        // Sums the durations of every interval in the day, whatever its type.
        suma = (int)(suma + intv.duration);
        HrPontajIntervalType intervalType = intv.intervalType;
        if (maxIntervalType == null) {
          maxIntervalType = intervalType;
        } else if (maxIntervalType.priority < intervalType.priority) {
          maxIntervalType = intervalType;
        }
      }
      // A day whose durations sum to zero or less yields "", as does a missing day.
      if (suma > 0) {
        switch (maxIntervalType)
        {
        case ORE_LUCRATE_PROGRAM_NORMAL: 
        case ORE_LUCRATE_SAMBATA_SI_DUMINICA: 
        case ORE_LUCRATE_SARBATORI_LEGALE: 
          // The time shown is the whole day's sum, including minutes of lower-priority types.
          return PontajGenerator.formatMinutes(suma);
        default: 
          return maxIntervalType.abrv;
        }
      }
    }
    return "";
  }
  
  /**
   * Adds each type's separately rounded hours, so the total can differ from rounding all minutes
   * at once.
   */
  public final Double getTotalHours()
  {
    Double result = Double.valueOf(0.0D);
    for (HrPontajIntervalType abrev : HrPontajIntervalType.values()) {
      result = Double.valueOf(result.doubleValue() + getHours(abrev).doubleValue());
    }
    return result;
  }
  
  public final Double getHours(HrPontajIntervalType setOreLucrateType)
  {
    Double minutes;
    if ((minutes = this.minutesByType.get(setOreLucrateType)) != null) {
      // Converts minutes to hours before rounding to zero decimals, e.g. 150 minutes becomes 2.5
      // hours before rounding.
      return RoundingUtils.roundHalfUp(Double.valueOf(minutes.doubleValue() / 60.0D), 0);
    }
    return Double.valueOf(0.0D);
  }
}
