package unnamed;

import java.util.Vector;

/**
 * Holds the shared item vector given at construction, with busy and enabled flags.
 */
public final class ItemQueue {
    Vector items;
    boolean busy = false;
    boolean enabled = true;

    public ItemQueue(Vector items) {
        this.items = items;
    }
}
