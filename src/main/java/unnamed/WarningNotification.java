/*
 * Warning notification that returns the title, message, dismiss flag and details it was given. It
 * also returns one PNG icon shared by all instances.
 */
package unnamed;

import javax.swing.ImageIcon;

/**
 * Notificare de tip WARN
 * 
 * 
 */
public final class WarningNotification implements Notification {
	/**
	 * Icoana lui gif
	 */
	private static ImageIcon gifIcon;
	/**
	 * Icoana lui png
	 */
	private static ImageIcon pngIcon;
	/**
	 * Titlu notificare
	 */
	private String title;
	/**
	 * Mesaj notificare
	 */
	private String message;
	/**
	 * Dismissibile sau nu
	 */
	private Boolean dismissible;
	/**
	 * Detalii optionale
	 */
	private String details;
	/**
	 * Constructor implicit
	 */
	public WarningNotification() {
		// The icons are static and loaded by the first instance, then shared by all. Only the PNG
		// is returned by getIcon.
		if (gifIcon == null)
			gifIcon = AppUtils.loadClasspathIcon("yellow_18x18.gif");
		if (pngIcon == null)
			pngIcon = AppUtils.loadClasspathIcon("yellow_18x18.png");
	}
	/**
	 * Constructor
	 * 
	 * @param title2
	 * @param message2
	 * @param dismissible2
	 * @param details2
	 */
	public WarningNotification(final String title2, final String message2,
			final Boolean dismissible2,
			final String details2) {
		// Calling this() first makes sure the shared icons are loaded before the fields are set.
		this();
		// All four values are stored as given; the no-argument constructor leaves them null.
		this.title = title2;
		this.message = message2;
		this.dismissible = dismissible2;
		this.details = details2;
	}
	//
	// Accesori
	//
	@Override
	public final String getTitle() {
		return title;
	}
	@Override
	public final String getMessage() {
		return message;
	}
	@Override
	public final Boolean isDismissible() {
		// A Boolean, so it is null for a notification built without arguments, and unboxing that
		// null throws NullPointerException.
		return dismissible;
	}
	@Override
	public final ImageIcon getIcon() {
		// The same static icon for every instance.
		return pngIcon;
	}
	@Override
	public final String getDetails() {
		return details;
	}
}
