/*
 * Accepts only directories whose names match the given pattern and differ from the given name,
 * which ArchiveThread sets to the current date so that folder is not archived.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

final class LogDirectoryFilter implements FileFilter {
    private Pattern pattern;
    private String todayName;

    LogDirectoryFilter(Pattern p, String tName) {
        this.pattern = p;
        this.todayName = tName;
    }

    @Override
    public final boolean accept(File path) {
        return path.isDirectory() && this.pattern.matcher(path.getName()).matches() && !path.getName().equals(this.todayName);
    }
}
