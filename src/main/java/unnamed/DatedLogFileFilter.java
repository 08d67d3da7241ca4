/*
 * Lets a directory listing keep only log files whose names fit the archive pattern, rejecting null
 * entries, missing paths and directories.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;

final class DatedLogFileFilter implements FileFilter {
    @Override
    public final boolean accept(File pathname) {
        // Accepts only existing regular files whose whole name matches the pattern.
        return(pathname != null && pathname.exists() && pathname.isFile() && LogArchiver.LOG_FILE_PATTERN.matcher(pathname.getName()).matches());
    }
}
