/*
 * Contract for finding a PromoItem's position in a Vector, returned as an int index.
 */
package unnamed;

import java.util.Vector;

public interface ItemFinder {
    int locate(PromoItem item, Vector items);
}
