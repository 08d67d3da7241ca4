/*
 * Background job started by each FileLogger. After a delay it scans the logger's directory, zips
 * every subdirectory that the LogDirectoryFilter accepts into a sibling path with ".zip" appended,
 * and then deletes that subdirectory recursively. The filter is given the current date's folder
 * name, so that folder is left in place.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.Date;
import java.util.regex.Pattern;

final class ArchiveThread extends Thread {
    private FileLogger logger;

    ArchiveThread(FileLogger logger) {
        this.logger = logger;
    }

    @Override
    public final void run() {
        // This call runs before anything is read, so the scan starts only after this delay.
        SerialPortDetector.sleep(5000L);
        Pattern pattern = Pattern.compile("");
        FileFilter fileFilter = new LogDirectoryFilter(pattern, DateFormats3.isoDateFormat.format(new Date()));
        File logDir = new File(this.logger.directory);
        if (logDir.exists() && logDir.isDirectory()) {
            File[] list = logDir.listFiles(fileFilter);
            for (int i = 0; i < list.length; i++) {
                File file = list[i];
                try {
                    LoggerFactory$1.zipCreateRecursive(file.getAbsolutePath(), file.getAbsolutePath() + ".zip");
                } catch (IOException e) {
                    // A failed zip leaves no partial archive behind; the directory itself is still
                    // deleted on the next line in both cases.
                    FileHelper.deleteRecursively(new File(file.getAbsolutePath() + ".zip"));
                }
                FileHelper.deleteRecursively(file);
            }
        }
    }
}
