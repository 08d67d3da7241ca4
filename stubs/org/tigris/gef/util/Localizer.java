// Stand-in for GEF's org.tigris.gef.util.Localizer: keeps the registered bundles and locale; the
// stand-in's texts are not translated.
package org.tigris.gef.util;

import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

public class Localizer {
	private static final Hashtable<String, String> resources = new Hashtable<String, String>();
	private static final Vector<Locale> locales = new Vector<Locale>();
	private static Locale current = Locale.getDefault();

	public static void addResource(String key, String bundleName) {
		// Only the bundle name is stored here, while GEF's Localizer loads the bundle at this
		// point.
		resources.put(key, bundleName);
	}

	public static void addLocale(Locale locale) {
		if (!locales.contains(locale))
			locales.add(locale);
	}

	public static void switchCurrentLocale(Locale locale) {
		current = locale;
	}
}
