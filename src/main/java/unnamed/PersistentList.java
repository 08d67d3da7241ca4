/*
 * Vector of objects written to a serialized file under the data directory. The file is read once
 * when the list is made, and the whole list is written again after each add or successful remove.
 * All access is synchronized on the instance.
 */
package unnamed;

import java.io.File;
import java.util.Vector;

/**
 * A list kept on disk under its name (data/&lt;name&gt;.bin, serialized), so its entries outlive a
 * restart: it is read back when made and written after every change.
 */
public class PersistentList {
    private final String fileName;
    private final Vector<Object> items;

    public PersistentList(String name) {
        fileName = FileHelper.getDataDir("") + File.separator + name + ".bin";
        Object saved = FileHelper.readObject2(fileName);
        // A missing file, or a stored object that is not a Vector, starts the list empty.
        items = saved instanceof Vector ? (Vector<Object>) saved : new Vector<Object>();
    }

    public synchronized int size() {
        return items.size();
    }

    public synchronized Object first() {
        // Gives null for an empty list, the same as for a stored null entry.
        return items.isEmpty() ? null : items.firstElement();
    }

    public synchronized void add(Object item) {
        items.add(item);
        save();
    }

    public synchronized boolean remove(Object item) {
        boolean removed = items.remove(item);
        // The file is only written again when something was actually removed.
        if (removed) {
            save();
        }
        return removed;
    }

    private void save() {
        // A copy is written, so the vector being serialized is not this list's live storage.
        FileHelper.writeObjectSafely(new Vector<Object>(items), fileName, "PersistentList");
    }
}
