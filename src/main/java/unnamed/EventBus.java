/*
 * Lazily created singleton ListenerRegistry; getInstance is synchronized, so concurrent first
 * calls still create only one instance.
 */
package unnamed;

/**
 * The program-wide registry of events that no single manager owns (for instance the change of
 * the fidelity event definitions, under LabelConstants.shortcutF).
 */
public final class EventBus extends ListenerRegistry {
	private static EventBus instance;

	private EventBus() {
	}

	public static synchronized EventBus getInstance() {
		if (instance == null) {
			instance = new EventBus();
		}
		return instance;
	}
}
