/*
 * Filename filter used when listing a directory for licence files to install.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Locale;

/**
 * New licence files waiting in the launch folder to be installed: JSON files whose name ends in
 * "license.json" (such as the downloaded autoload_license.json), but not the installed
 * license.json itself.
 */
final class LicenseFileFilter implements FilenameFilter {
	public boolean accept(final File dir, final String name) {
		// Matching is case-insensitive through Locale.ROOT lowercasing: "Autoload_License.JSON" is
		// accepted and "LICENSE.JSON" is refused. The isFile check leaves out directories with
		// such names.
		String lower = name.toLowerCase(Locale.ROOT);
		return lower.endsWith("license.json") && !lower.equals("license.json") && new File(dir, name).isFile();
	}
}
