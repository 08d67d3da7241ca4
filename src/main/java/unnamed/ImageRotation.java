/*
 * Shared mutable counters for the image rotation of the customer display.
 */
package unnamed;

/**
 * Rotation state of the customer-display background: index of the image shown and the time of
 * the last change, shared by every AfisajClientImagePanel.
 */
public final class ImageRotation {
	public static int imageIndex;
	public static long lastChangeTime;
}
