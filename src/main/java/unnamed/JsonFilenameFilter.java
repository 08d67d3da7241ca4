/*
 * Accepts file names ending in "json" in any case; no dot is required, so "xjson" is accepted too.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

final class JsonFilenameFilter implements FilenameFilter {
    @Override
    public final boolean accept(File dir, String name) {
        return name.toLowerCase().endsWith("json") ? true : false;
    }
}
