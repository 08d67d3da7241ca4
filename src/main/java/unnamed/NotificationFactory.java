package unnamed;

/**
 * Fabrica de notificari, singleton
 * 
 * @see Notification
 */
public final class NotificationFactory {
	/**
	 * Singleton
	 */
	private static NotificationFactory instance = null;
	/**
	 * Instanta singleton
	 */
	public static NotificationFactory getInstance() {
		// The lazy init is not synchronized, so two threads may build two instances.
		if (instance == null)
			instance = new NotificationFactory();
		return instance;
	}
	/**
	 * Constructor
	 */
	private NotificationFactory() {
	}
	/**
	 * Construieste o notificare de nivelul dat
	 * 
	 * @param level
	 * @param title
	 * @param text
	 * @param dismissible
	 * @param details
	 * @return notificarea, sau null pentru un nivel necunoscut
	 */
	public static Notification create(final NotificationLevel level,
			final String title, final String text, final Boolean dismissible,
			final String details) {
		Notification notification = null;
		// A null level throws NullPointerException here; any level without a case leaves the
		// result null.
		switch (level) {
		case INFO:
			notification = new InfoNotification(title, text, dismissible, details);
			break;
		case WARN:
			notification = new WarningNotification(title, text, dismissible, details);
			break;
		case ALERT:
			notification = new AlertNotification(title, text, dismissible, details);
			break;
		}
		return notification;
	}
}
