/*
 * Event of a given type about an item, stamped with its creation time in epoch milliseconds.
 */
package unnamed;

public final class EventRecord {
    public int type;
    public long timestamp;
    public int itemId;
    
    public EventRecord(final int type, final int itemId) {
        this.type = type;
        this.timestamp = System.currentTimeMillis();
        this.itemId = itemId;
    }
}
