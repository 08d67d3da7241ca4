package unnamed;

import java.io.File;
import java.util.Vector;

/**
 * Entries start empty when the storage file is absent; otherwise they are read from it (an
 * unreadable file also gives an empty list).
 */
public abstract class PersistentQueue4 {
    private Vector<ProductRecord> entries;
    private String storagePath = "_ecr_incotex_persistent_products_list_0";

    public PersistentQueue4() {
        this((byte) 0);
    }

    private PersistentQueue4(byte v) {
        File persistentStorage = new File(storagePath);
        if (!persistentStorage.exists()) {
            entries = new Vector<ProductRecord>();
        } else {
            entries = (Vector<ProductRecord>) ReceiptManager.readList(storagePath);
        }
    }

    public synchronized final void add(ProductRecord item) {
        if (item != null) {
            entries.add(item);
        }
    }

    public synchronized final void remove(ProductRecord t) {
        entries.remove(t);
    }

    public synchronized final ProductRecord first() {
        return entries.get(0);
    }

    public synchronized final int size() {
        return entries.size();
    }

    public synchronized final void clearAll() {
        entries.clear();
    }
}
