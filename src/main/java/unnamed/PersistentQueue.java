/*
 * A Vector-backed list kept on disk with Java object serialization. The constructor reads any
 * saved list, and each add, addFirst, remove and removeMatching call rewrites the whole file.
 * Reads and writes go through synchronized methods, so one instance serializes access within the
 * process.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.Serializable;
import java.io.StreamCorruptedException;

public final class PersistentQueue implements Serializable {
    protected String file_path;

    /**
     * This initial empty vector is replaced by the result of load in the constructor.
     */
    protected java.util.Vector queBonVector = new java.util.Vector();

    protected static final long serialVersionUID = 2872825453895697865L;

    public PersistentQueue(final String file_path) {
        this.file_path = file_path;
        // load never returns null: a missing or unreadable file yields an empty vector.
        queBonVector = load();
    }

    public final synchronized void add(final Object object) {
        queBonVector.add(object); // insert last
        // The file is rewritten even when only one element changes, so the cost of each change
        // grows with queue size.
        save();
    }

    public final synchronized void addFirst(final Object object) {
        queBonVector.add(0, object); // insert first
        save();
    }

    public final synchronized void remove(final Object obj) {
        // Vector.remove(Object) drops only the first element equal to obj; if no element matches,
        // the list is unchanged but still saved.
        queBonVector.remove(obj);
        save();
    }

    public final synchronized Object peek() {
        if (queBonVector.size() > 0) {
            // Returns the head without removing it; an empty queue gives null, so a null element
            // is indistinguishable from empty.
            return queBonVector.get(0);
        }
        return null;
    }

    public final synchronized void removeMatching(final CancelledBonFilter pl) {

        // Matches are gathered first because removing during the for-each would throw
        // ConcurrentModificationException.
        java.util.Vector toRemove = new java.util.Vector();

        for (Object o : queBonVector) {
            if (CancelledBonFilter.matches(o)) {
                toRemove.add(o);
            }
        }

        // Each collected entry removes one equal occurrence, so duplicates collected twice are
        // both removed.
        for (Object o : toRemove) {
            queBonVector.remove(o);
        }

        save();

    }

    public final synchronized int size() {
        return queBonVector.size();
    }

    /**
     * Not synchronized itself; it relies on being called from the synchronized mutators. IO errors
     * are only printed, leaving the previous file content in place.
     */
    final void save() {
        try {
            FileOutputStream fos = new FileOutputStream(file_path);

            BufferedOutputStream bos = new BufferedOutputStream(fos);

            ObjectOutputStream oos;

            oos = new ObjectOutputStream(bos);

            oos.writeObject(queBonVector);

            oos.flush();
            oos.close();
        } catch (final FileNotFoundException e) {

            e.printStackTrace();

        } catch (final IOException e) {
            e.printStackTrace();

        }
    }

    @SuppressWarnings("unchecked")
    private java.util.Vector load() {
        try {
            FileInputStream fis = new FileInputStream(file_path);

            BufferedInputStream bis = new BufferedInputStream(fis);

            ObjectInputStream ois;

            ois = new ObjectInputStream(bis);

            final Object ret = ois.readObject();

            ois.close();

            return (java.util.Vector) ret;

        } catch (final FileNotFoundException e) {
            // no saved queue yet
        } catch (final ClassNotFoundException e) {
            e.printStackTrace();
        } catch (final OptionalDataException e) {
            e.printStackTrace();
        } catch (final StreamCorruptedException e) {
            e.printStackTrace();
        } catch (final IOException e) {
            e.printStackTrace();
        }
        return new java.util.Vector();
    }
}
