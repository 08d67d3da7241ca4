/*
 * Keeps a list of objects that is stored in one file through Java serialization. The list is
 * loaded in the constructor and the whole file is rewritten after every add or remove. A consumer
 * calls takeFirst to wait for the head item and then calls remove to drop it once it has been
 * handled, because takeFirst leaves the item in place. A missing or unreadable file, or any stored
 * object that is not a Vector, gives an empty queue.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

public final class MessageQueue {
    private String fileName;
    private List items;

    public MessageQueue(String fileName) {
        this.fileName = fileName;
        items = loadList(fileName);
    }

    /**
     * Polls every 100 ms until the list is non-empty and returns the head without removing it.
     * Interrupts are swallowed, so the call returns only once an item exists.
     */
    public Object takeFirst() {
        Object item = null;
        do {
            if (items.size() > 0)
                item = items.get(0);
            if (item == null)
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException interruptedexception) {
                }
        } while (item == null);
        return item;
    }

    /**
     * Synchronized on the instance so that the in-memory change and the file rewrite happen
     * together for concurrent callers.
     */
    public synchronized void add(Object obj) {
        items.add(obj);
        saveToFile(items, fileName);
    }

    public synchronized void remove(Object obj) {
        // Removes only the first element that is equal to obj.
        items.remove(obj);
        saveToFile(items, fileName);
    }

    public int size() {
        return items.size();
    }

    /**
     * Writes the whole collection as one serialized object and replaces the file's contents. A
     * null collection is written as an empty Vector.
     */
    private static synchronized void saveToFile(Collection collection, String fn) {
        if (collection == null) {
            collection = new Vector();
        }
        try {
            ObjectOutput objectoutput = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(fn)));
            try {
                objectoutput.writeObject(collection);
            } finally {
                objectoutput.close();
            }
        } catch (Exception ex) {
            // Any write failure is ignored, including items that cannot be serialized. The
            // in-memory list still holds the change.
            return;
        }
    }

    private static synchronized List loadList(String fn) {
        List collection = new Vector();
        Object obj;
        // Only a stored Vector is accepted. A null from a failed read, or an object of any other
        // type, gives a new empty Vector.
        if ((obj = readFromFile(fn)) instanceof Vector) {
            collection = (List) obj;
        }
        return collection;
    }

    /**
     * Returns the deserialized object. When the file is absent or cannot be read, it prints the
     * stack trace and returns null.
     */
    private static Object readFromFile(String fileName) {
        ObjectInput objectinput;
        Object result = null;
        objectinput = null;
        try {
            objectinput = new ObjectInputStream(new FileInputStream(fileName));
            result = objectinput.readObject();
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            try {
                if (objectinput != null)
                    objectinput.close();
            } catch (Exception exception1) {
            }
        }
        return result;
    }
}
