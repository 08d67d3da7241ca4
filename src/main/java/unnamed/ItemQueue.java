package unnamed;

import java.util.Vector;

/**
 * Licence state of a register driver: the licensed names given at construction, whether a
 * licence reply was checked, and its outcome.
 */
public final class ItemQueue {
    Vector licensedNames;
    boolean checked = false;
    boolean licensed = true;

    public ItemQueue(Vector items) {
        this.licensedNames = items;
    }
}
