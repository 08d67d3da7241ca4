/*
 * Gives the sort order ExtrasExporter applies before handling movements. Being a raw Comparator,
 * it throws ClassCastException for elements that are not Movement.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders movements by date, oldest first; equal dates give 0.
 */
final class MovementDateComparator implements Comparator {

    @Override
    public final int compare(Object object, Object object1) {
        Movement bean1 = (Movement) object;
        Movement bean2 = (Movement) object1;
        // A null date on either movement throws NullPointerException from before or after.
        if (bean1.date.before(bean2.date)) {
            return -1;
        }
        if (bean1.date.after(bean2.date)) {
            return 1;
        }
        return 0;
    }
}
