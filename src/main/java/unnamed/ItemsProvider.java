/*
 * A source of named entries, each given as a NamedCount.
 */
package unnamed;

import java.util.Vector;

/**
 * Lists its items as names paired with their ids (the catalog lists its sections).
 */
public interface ItemsProvider {
    public Vector<NamedCount> getItems();
}
