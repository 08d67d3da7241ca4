/*
 * Callback with no arguments, used as an event notification.
 */
package unnamed;

/**
 * Called by a ListenerRegistry when the event it was registered for fires.
 */
public interface IntEventListener {
	void onEvent();
}
