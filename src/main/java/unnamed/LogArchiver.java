/*
 * Runs forever as a background task. After an initial pause it lists the dated log files on each
 * pass, groups neighbours that share a date prefix, and archives each group, then pauses again.
 * listLogFiles builds sorted LogFile records, run splits them by date, and archiveGroup moves each
 * group into a date-named folder, zips it and removes the folder. A group is archived only when a
 * file of a different date follows it, so the last group of each pass stays in place.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Pattern;

public final class LogArchiver implements Runnable {
    /**
     * Matches names shaped as dddd-dd-dd_dd-dd__n.log with n of one to five digits, ignoring case;
     * the digit ranges are only loosely bounded.
     */
    static final Pattern LOG_FILE_PATTERN = Pattern.compile("[0-9]{4}-[0-1][0-9]-[0-3][0-9]_[0-2][0-9]-[0-6][0-9]__[0-9]{1,5}[.]log", Pattern.CASE_INSENSITIVE);
    private String logDirectory;

    /**
     * @param path directory holding the log files
     */
    public LogArchiver(String path) {
        logDirectory = path;
    }

    @Override
    public final void run() {
        LogFile group;
        SerialPortDetector.sleep(300000);
        ArrayList folder = new ArrayList();
        while (true) {
            ArrayList profile = listLogFiles();
            if (profile.size() > 0) {
                //process group
                //Group logfiles by data
                folder.clear();
                folder.add(profile.get(0));
                // Each file is compared with the first file of the current group, which works
                // because the sorted list keeps equal date prefixes next to each other.
                for (int i = 1; i < profile.size(); i++) {
                    group = (LogFile) profile.get(i);
                    if (group.data.equals(((LogFile) folder.get(0)).data)) {
                        folder.add(group);
                    } else {
                        //create a folder by data and put all log file in this folder
                        //zip the folder and delete it
                        archiveGroup(folder);
                        folder.clear();
                        folder.add(group);
                    }
                }
            }
            SerialPortDetector.sleep(7200000);
        }
    }

    private ArrayList<LogFile> listLogFiles() {
        ArrayList<LogFile> logFiles = new ArrayList<LogFile>();
        LogFile logFile;
        File folder = new File(logDirectory);
        if (folder.exists() && folder.isDirectory()) {
            File[] ll = folder.listFiles(new DatedLogFileFilter());
            // File sorts by path, so with date-first names the files of one date are adjacent.
            Arrays.sort(ll);
            String name;
            for (int i = 0; i < ll.length; i++) {
                File file = ll[i];
                logFile = new LogFile();
                name = file.getName();
                logFile.file = file;
                // data is the text before the first underscore, i.e. the date part of the name.
                logFile.data = name.substring(0, name.indexOf("_"));
                // the id sits between "__" and the extension
                String source = name;
                String id = null;
                String splitPoint = "__";
                // pos is the index just after "__", and id runs to the next dot, e.g. "..__42.log"
                // gives "42".
                int pos = source.indexOf(splitPoint) + splitPoint.length();
                int end = source.indexOf(".", pos);
                if (pos != -1) {
                    id = source.substring(pos, end);
                }
                logFile.logId = id;
                logFiles.add(logFile);
            }
        }
        return logFiles;
    }

    private void archiveGroup(ArrayList logs) {
        if (logs.size() > 0) {
            File[] files = new File[logs.size()];
            for (int i = 0; i < logs.size(); i++) {
                files[i] = ((LogFile) logs.get(i)).file;
            }
            // The folder is the log directory plus the group's date, and the zip is that same path
            // with ".zip" added.
            String directory = logDirectory + File.separator + ((LogFile) logs.get(0)).data;
            // Files are moved into a folder named by date, zipped beside it, and the folder is
            // deleted only if zipping succeeded.
            FileHelper.moveAllFiles(files, new File(directory));
            String zipFileName = directory + ".zip";
            // On failure the partial zip is deleted and the moved files remain in the date folder.
            try {
                LoggerFactory$1.zipCreateRecursive(directory, zipFileName);
            } catch (Exception ex) {
                AppLogger.logConfig(this, ex.getMessage());
                FileHelper.deleteRecursively(new File(zipFileName));
                return;
            }
            //delete the folder
            FileHelper.deleteRecursively(new File(directory));
        }
    }
}
