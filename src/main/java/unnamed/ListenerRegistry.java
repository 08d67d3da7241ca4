/*
 * Two registries keyed by event code, one for plain listeners and one for listeners that take
 * data. Registration ignores a listener already present for that code; removal takes a listener
 * out of every code. Notification copies the code's list under the lock and calls the listeners
 * outside it, so a listener may register or remove listeners while being called without changing
 * the list being walked.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Base for services that raise numbered events. Plain listeners (IntEventListener) are told that
 * an event code fired; object listeners (Callback) also receive the object that goes with it.
 * A listener registered for one code hears only that code.
 */
public class ListenerRegistry {
	private final Hashtable<Integer, Vector<IntEventListener>> listeners = new Hashtable<Integer, Vector<IntEventListener>>();
	private final Hashtable<Integer, Vector<Callback>> objectListeners = new Hashtable<Integer, Vector<Callback>>();

	public synchronized void addListener(final IntEventListener listener, final int code) {
		Vector<IntEventListener> list = listeners.get(code);
		// The first listener for a code creates its vector; vectors stay in the map even after
		// they are emptied.
		if (list == null) {
			listeners.put(code, list = new Vector<IntEventListener>());
		}
		// Vector.contains compares with equals, so registering the same listener twice for one
		// code calls it only once.
		if (!list.contains(listener)) {
			list.add(listener);
		}
	}

	public synchronized void removeListener(final IntEventListener listener) {
		for (Enumeration<Vector<IntEventListener>> e = listeners.elements(); e.hasMoreElements();) {
			e.nextElement().remove(listener);
		}
	}

	public void notifyListeners(final int code) {
		Vector<IntEventListener> copy;
		synchronized (this) {
			Vector<IntEventListener> list = listeners.get(code);
			if (list == null) {
				// A code nobody ever registered for is simply ignored.
				return;
			}
			copy = new Vector<IntEventListener>(list);
		}
		for (IntEventListener listener : copy) {
			listener.onEvent();
		}
	}

	public synchronized void addObjectListener(final Callback listener, final int code) {
		Vector<Callback> list = objectListeners.get(code);
		if (list == null) {
			objectListeners.put(code, list = new Vector<Callback>());
		}
		if (!list.contains(listener)) {
			list.add(listener);
		}
	}

	public synchronized void removeObjectListener(final Callback listener) {
		for (Enumeration<Vector<Callback>> e = objectListeners.elements(); e.hasMoreElements();) {
			e.nextElement().remove(listener);
		}
	}

	/** Whether any listener waits for objects sent under code. */
	public synchronized boolean hasObjectListeners(final int code) {
		Vector<Callback> list = objectListeners.get(code);
		// An emptied vector counts as no listeners.
		return list != null && !list.isEmpty();
	}

	public void notifyObjectListeners(final int code, final Object data) {
		Vector<Callback> copy;
		synchronized (this) {
			Vector<Callback> list = objectListeners.get(code);
			if (list == null) {
				return;
			}
			copy = new Vector<Callback>(list);
		}
		for (Callback listener : copy) {
			listener.handle(data);
		}
	}
}
