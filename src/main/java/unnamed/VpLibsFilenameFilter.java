/*
 * FilenameFilter that accepts only regular files named with the "vpLibs_" prefix and the ".zip"
 * suffix. The isFile check excludes directories even when their names match.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

public final class VpLibsFilenameFilter implements FilenameFilter {
    public VpLibsFilenameFilter() {
    }

    @Override
    public boolean accept(File dir, String name) {
        if (!new File(dir, name).isFile()) {
            return false;
        } else {
            return name.startsWith("vpLibs_") && name.endsWith(".zip");
        }
    }
}
