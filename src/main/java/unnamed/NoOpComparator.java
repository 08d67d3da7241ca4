/*
 * Reports every pair as equal, so a stable sort keeps input order.
 */
package unnamed;

import java.util.Comparator;

public final class NoOpComparator implements Comparator {
    @Override
    public final int compare(Object obj0, Object obj1) {
        return 0;
    }
}
