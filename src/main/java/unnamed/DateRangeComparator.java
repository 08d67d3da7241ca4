/*
 * Orders sale lines by start date, and by end date when the start dates are equal. Every compared
 * line needs both dates set.
 */
package unnamed;

import java.util.Comparator;
import java.util.Date;

public final class DateRangeComparator implements Comparator {

  @Override
  public int compare(Object a, Object b) {
    SaleLine stay1 = (SaleLine) a;
    SaleLine stay2 = (SaleLine) b;

    Date date1 = stay1.startDate;
    Date date2 = stay2.startDate;
    Date dateEnd1 = stay1.endDate;
    Date dateEnd2 = stay2.endDate;
    if (date1.before(date2))
      return -1;
    if (date1.after(date2))
      return 1;
    // Example: two stays starting the same day compare by end date, so the one ending first comes
    // first.
    return dateEnd1.compareTo(dateEnd2);
  }
}
