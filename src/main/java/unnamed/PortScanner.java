/*
 * Deletes every regular file in the working directory whose name starts with LAST_DETECTED_PREFIX.
 * An unreadable directory ends the scan with nothing deleted. A file that cannot be deleted is
 * logged as a warning, and the loop goes on to the rest.
 */
package unnamed;

import java.io.File;

/**
 * After the register's serial speed was changed, forgets the port settings detected last time
 * (the "_ecr_last_detected_*" files of ReceiptManager), so the next connection searches every port and
 * speed again.
 */
public final class PortScanner {

    private static final String LAST_DETECTED_PREFIX = "_ecr_last_detected_";

    private PortScanner() {
    }

    public static void forceAutoSearchPort() {
        File[] files = new File(".").listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isFile() && f.getName().startsWith(LAST_DETECTED_PREFIX)) {
                if (!f.delete()) {
                    AppLogger.logWarning("PortScanner", "Nu pot sterge " + f.getAbsolutePath());
                }
            }
        }
    }
}
