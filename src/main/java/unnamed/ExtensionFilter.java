/*
 * Accepts a file name that ends in a dot plus any listed extension; a null or empty list accepts
 * every name.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Vector;

final class ExtensionFilter implements FilenameFilter {

	private Vector extensions;

	ExtensionFilter(Vector extensions) {
		this.extensions = extensions;
	}

	@Override
	public final boolean accept(File dir, String name) {
		if ((extensions == null) || (extensions.size() == 0)) {
			return true;
		}
		for (Object o : extensions) {
			// Only the name is lowercased, so listed extensions must be lowercase: "pdf" matches
			// Report.PDF.
			if (name.toLowerCase().endsWith("." + (String) o)) {
				return true;
			}
		}
		return false;
	}
}
