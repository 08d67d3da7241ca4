/*
 * Accepts the files the launcher archives: startup.log and launcher.log in any case, plus names
 * starting dever_ and ending .log, case-insensitively, such as DEVER_X.LOG.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

final class LogFileFilter implements FilenameFilter {
    public final boolean accept(File dir, String name) {
        String name1 = name.toLowerCase();

        if (name.equalsIgnoreCase("startup.log"))
            return true;
        else if (name.equalsIgnoreCase("launcher.log"))
            return true;
        else if (name1.startsWith("dever_") && name1.endsWith(".log"))
            return true;
        else
            return false;
    }

    LogFileFilter() {}
}
