/*
 * Collects log lines in memory and writes them as one file per flush: flush puts the buffer into
 * directory/ISO date of date/timestamp.log and then empties it. Constructing a logger also starts
 * an ArchiveThread over the same directory.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class FileLogger extends StdoutLogger {
    private static SimpleDateFormat FILE_NAME_FORMAT = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
    Date date;
    String directory;
    private StringBuffer buffer = new StringBuffer();

    public FileLogger(String logSafeName) {
        this.directory = logSafeName;
        new ArchiveThread(this).start();
    }

    @Override
    public final void print(String message) {
        this.buffer.append(message);
        this.buffer.append("\n");
    }

    /**
     * date must be set before this is called, as OptimusDriver.printReceipt does for each receipt;
     * both the folder and the file name come from it.
     */
    public final void flush() {
        try {
            File logDirs = new File(this.directory + File.separator + DateFormats3.isoDateFormat.format(this.date));
            logDirs.mkdirs();
            FileHelper.writeFileSafely(logDirs.getAbsolutePath() + File.separator + FILE_NAME_FORMAT.format(this.date) + ".log", this.buffer.toString());
        } catch (IOException e) {
            AppLogger.logException(this, e);
        }
        // The buffer is cleared even when writing failed, so lines never carry over into the next
        // file.
        this.buffer.delete(0, this.buffer.length());
    }
}
