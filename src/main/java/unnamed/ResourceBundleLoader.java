package unnamed;

import java.io.InputStream;
import java.net.URL;


import org.apache.fop.viewer.SecureResourceBundle;

/**
 * Secure resource bundle loader
 * 
 *
 */
public final class ResourceBundleLoader {
	/**
	 * Load resource bundle 
	 * 
	 * @param path
	 * @return
	 */
	final SecureResourceBundle loadBundle(String path) throws java.io.IOException {
		URL u = this.getClass().getResource(path);
		// The fallback swaps the last extension for .en. If the fallback is also missing, u is
		// null and openStream throws.
		if (u == null) {// fall back to the .en variant
			int pos = path.lastIndexOf(".");
			String newPath = path.substring(0, pos) + ".en";
			u = this.getClass().getResource(newPath);
		}
		InputStream is = u.openStream();
		SecureResourceBundle securePropties = new SecureResourceBundle(is);
		return securePropties;
	}
}
