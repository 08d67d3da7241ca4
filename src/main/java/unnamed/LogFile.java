/*
 * Record for one dated log file: the file, its date prefix and its numeric id.
 */
package unnamed;

import java.io.File;

final class LogFile {
    File file;
    String data;
    String logId;

    LogFile() {
    }

    @Override
    public final String toString() {
        return("LogFile{data='" + data + '\'' + ", source=" + file + ", id='" + logId + '\'' + '}');
    }
}
