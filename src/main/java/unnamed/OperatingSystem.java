/*
 * Classifies the platform by searching the lower-cased os.name text.
 */
package unnamed;

import java.util.Locale;

/**
 * The kind of operating system the program runs on, from the os.name property.
 */
public enum OperatingSystem {
	WINDOWS, LINUX, MAC, OTHER;

	public static OperatingSystem current() {
		String name = System.getProperty("os.name", "").toLowerCase(Locale.ROOT);
		// The checks run in order and the first match wins. A missing property gives an empty name
		// and OTHER.
		if (name.contains("windows")) {
			return WINDOWS;
		}
		if (name.contains("mac")) {
			return MAC;
		}
		// For example, "Mac OS X" is MAC, and any name containing "nix" or "nux" is LINUX.
		if (name.contains("linux") || name.contains("nix") || name.contains("nux")) {
			return LINUX;
		}
		return OTHER;
	}
}
