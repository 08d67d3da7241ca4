/*
 * Plain mutable holder for a named date range plus integer sequence and status.
 */
package unnamed;

import java.util.Date;

public final class DateRangeEntry
{
   public String name;
   public Date startDate;
   public Date endDate;
   public int sequence;
   public int status;
}
