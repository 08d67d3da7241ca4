// Stand-in for GEF's org.tigris.gef.util.ResourceLoader: finds tool-bar icons on the class path
// under the registered folders and extensions; null when there is none.
package org.tigris.gef.util;

import java.net.URL;
import java.util.Vector;

import javax.swing.ImageIcon;

public class ResourceLoader {
	private static final Vector<String> extensions = new Vector<String>();
	private static final Vector<String> locations = new Vector<String>();

	public static void addResourceExtension(String extension) {
		if (!extensions.contains(extension))
			extensions.add(extension);
	}

	public static void addResourceLocation(String location) {
		if (!locations.contains(location))
			locations.add(location);
	}

	public static ImageIcon lookupIconResource(String name) {
		for (String location : locations) {
			for (String extension : extensions) {
				URL url = ResourceLoader.class.getResource(location + "/" + name + "." + extension);
				if (url != null)
					return new ImageIcon(url);
			}
		}
		return null;
	}
}
