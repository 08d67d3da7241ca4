/*
 * Loads the folder's image list lazily on the first call and serves images by index with
 * wrap-round.
 */
package unnamed;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;

/**
 * Background images of the customer display: the image files of the "afisaj" folder in the
 * working directory, in name order, read once.
 */
public final class ImageList {
	private static Vector<String> images;

	/** The image at index, wrapping round the list; null when there are no images. */
	public static synchronized Object get(final int index) {
		// The list is built once, under the class lock. Files added to the folder afterwards are
		// not seen. If the folder is missing, the list stays empty and every call returns null.
		if (images == null) {
			images = new Vector<>();
			final File[] files = new File("afisaj").listFiles();
			if (files != null) {
				Arrays.sort(files);
				for (final File f : files) {
					final String name = f.getName().toLowerCase();
					if (f.isFile() && (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".gif"))) {
						images.add(f.getPath());
					}
				}
			}
		}
		if (images.isEmpty()) {
			return null;
		}
		// The index wraps by remainder. With three images, index 7 gives 1, and index -1 gives
		// abs(-1), which is also 1.
		return images.get(Math.abs(index % images.size()));
	}
}
