/*
 * Job queue whose item list is loaded under storageKey through LoggerFactory$1 and written back
 * there after every change. Producers call enqueue. A consumer polls awaitFirst for the head item
 * and calls removeItem once the item is done. removeMatching drops every item whose order id the
 * given filter accepts. All changes go through synchronized methods, which write the whole list at
 * once.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.util.List;
import java.util.Vector;

/**
 * List of queue items that is written back under storageKey after every change.
 */
public final class PersistentJobQueue {

    /**
     * Name under which the list is read and written.
     */
    private String storageKey;
    /**
     * The queue's items in arrival order; the head is index 0.
     */
    private List<QueueItem> items;

    /**
     * A null key is refused at once, because it names the stored data.
     */
    public PersistentJobQueue(String storageKey) {
        if (storageKey == null) {
            throw new NullPointerException();
        }
        this.storageKey = storageKey;
        items = LoggerFactory$1.getDataFor(storageKey);
    }

    /**
     * Busy-waits, polling every 50 ms, until the queue has an item. It returns the item without
     * removing it, and it does not lock.
     */
    public final QueueItem awaitFirst() {
        QueueItem retValue;

        // The loop ends only when an item is present, so with an empty queue the call never
        // returns.
        while ((retValue = items.size() > 0 ? items.get(0) : null) == null) {
            try {
                // Interruptions and any other throwables during the sleep are swallowed, and
                // polling goes on.
                Thread.sleep(50);
            } catch (Throwable ex) {
            }
        }
        return retValue;
    }

    public final synchronized void enqueue(QueueItem item) {
        // Null items are ignored and nothing is written.
        if (item != null) {
            items.add(item);
            persist();
        }
    }

    public final synchronized void removeItem(QueueItem inItem) {
        // The list is written back even when the item was not in it.
        items.remove(inItem);
        persist();
    }

    public final synchronized void persist() {
        LoggerFactory$1.setDataFor(items, storageKey);
    }

    public final String toString() {
        StringBuilder b = new StringBuilder();
        for (QueueItem ist : items) {
            b.append(ist);
        }
        return b.toString();
    }

    /**
     * Only items with a positive order id are tested against the filter; the survivors are written
     * back once.
     */
    public final synchronized void removeMatching(OrderFilter orderFilter) {
        // Items the filter accepts, removed after the scan.
        Vector toDelete = new Vector();
        for (int i = 0; i < items.size(); i++) {
            QueueItem ist = items.get(i);
            // Items with an order id of zero or less are always kept.
            if (ist.idOrder > 0) {
                if (orderFilter.setNotFiscalSafe(ist.idOrder)) {
                    toDelete.add(ist);
                }
            }
        }
        // Matches are collected first and removed afterwards, so indices do not shift during the
        // scan.
        for (int j = 0; j < toDelete.size(); j++) {
            QueueItem k = (QueueItem)toDelete.elementAt(j);
            items.remove(k);
        }
        LoggerFactory$1.setDataFor(items, storageKey);
    }
}
