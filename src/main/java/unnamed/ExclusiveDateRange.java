/*
 * Holds a start and an end date fixed at construction and tests whether a date falls strictly
 * between them.
 */
package unnamed;

import java.util.Date;

final class ExclusiveDateRange {
   private Date start;
   private Date end;

   /**
    * Both ends are exclusive, so a date equal to start or end is not contained. A null date gives
    * false.
    */
   public final boolean contains(Date target) {
      if (target == null)
         return false;
      else if (target.after(this.start) && target.before(this.end)) {
         return true;
      }

      return false;
   }

   ExclusiveDateRange(Date start, Date end) {
      this.start = start;
      this.end = end;
   }
}
