package unnamed;

import java.sql.Timestamp;

/**
 * Holds a single timestamp for an open slot.
 */
public final class FreeSlot {
    public Timestamp timestamp;
}
