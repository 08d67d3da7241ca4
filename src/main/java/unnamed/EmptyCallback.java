/*
 * Implements ItemFinder with Vector.indexOf, so matching uses PromoItem.equals and an absent item
 * gives -1.
 */
package unnamed;

import java.util.Vector;

public final class EmptyCallback implements ItemFinder {
    @Override
    public final int locate(PromoItem item, Vector promos) {
        return promos.indexOf(item);
    }
}
