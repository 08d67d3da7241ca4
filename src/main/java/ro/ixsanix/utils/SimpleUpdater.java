/*
 * Applies an update package named vpLibs_N.zip to the installation in the working directory. main
 * reads the -gui, -dbName, -host, -port and -auto options, optionally backs up lib and conf into a
 * timestamped folder, and unpacks the chosen package into update_tmp. From the package's changelog
 * and db_modifications files it extracts the part between the version stored in configuration and
 * the package's version, runs that SQL against the database and copies the package's lib folder
 * over lib. Each step is confirmed through a dialog or a y/yes answer on stdin, or accepted
 * without asking under -auto. Unpack, connection and SQL failures stop the program through
 * NumberParser.exit; other failures are only logged.
 */
package ro.ixsanix.utils;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.HeadlessException;
import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Date;

import javax.swing.JFileChooser;
import javax.swing.JFrame;

import ro.prinezo.utils.noarch.Validators;

import unnamed.AppConfig;
import unnamed.AppLogger;
import unnamed.AppUtils;
import unnamed.ConnectionFactory;
import unnamed.DatabaseManager;
import unnamed.DateFormats3;
import unnamed.DiskLogic;
import unnamed.FileHelper;
import unnamed.InterfaceStrings;
import unnamed.NumberParser;
import unnamed.SqlUtils;
import unnamed.VpLibsFilenameFilter;
import unnamed.VpLibsFileFilter;

public class SimpleUpdater extends InterfaceStrings
{

    public SimpleUpdater()
    {
    }

    public static final void main(String args[])
    {
        // The previous log is deleted before AppLogger opens it, so update.log describes only this
        // run.
        FileHelper.deleteRecursively(new File("update.log"));
        AppLogger.open(5, "update.log");
        // With no arguments the defaults give GUI mode, database dever on localhost port 1527, and
        // interactive questions.
        boolean gui = AppUtils.lookupOrDefault("-gui", args, "true").equalsIgnoreCase("true");
        String dbName = AppUtils.lookupOrDefault("-dbName", args, "dever");
        String host = AppUtils.lookupOrDefault("-host", args, "localhost");
        Integer port = Integer.parseInt(AppUtils.lookupOrDefault("-port", args, "1527"));
        boolean auto = AppUtils.lookupOrDefault("-auto", args, "false").equalsIgnoreCase("true");
        // jframe stays null in text mode, and dialogs then receive a null parent.
        JFrame jframe = null;
        if(gui)
        {
            try
            {
                jframe = new JFrame();
            }
            catch(HeadlessException hex)
            {
                // no display available, dialogs get a null parent
            }
        }
        // Pattern shared by every question: -auto answers yes without asking; otherwise a dialog,
        // or stdin where only "y" or "yes" in any case counts, and empty or other input means no.
        boolean continueUpdate = auto;
        if(!auto)
        {
            if(gui)
            {
                continueUpdate = LoggerFactory$1.confirmDialog(jframe, "Este necesar ca programul sa fie inchis. Continuam", confirmare);
            } else
            {
                System.out.println("Este necesar ca programul sa fie inchis. Continuam ? [N/y]");
                String auxVal;
                if(Validators.correctString(auxVal = AppUtils.readStdinLine()) && (auxVal.equalsIgnoreCase("y") || auxVal.equalsIgnoreCase("yes")))
                    continueUpdate = true;
            }
        }
        // Declining here ends the program before any backup, unpack or database work.
        if(!continueUpdate)
            NumberParser.exit();
        boolean doBackup = auto;
        if(!auto)
        {
            if(gui)
            {
                doBackup = LoggerFactory$1.confirmDialog(jframe, "Efectuam backup", "Backup");
            } else
            {
                System.out.println("Efectuam backup ? [N/y]");
                String auxVal;
                if(Validators.correctString(auxVal = AppUtils.readStdinLine()) && (auxVal.equalsIgnoreCase("y") || auxVal.equalsIgnoreCase("yes")))
                    doBackup = true;
            }
        }
        if(doBackup)
        {
            FileHelper.mkdirInUserDir("update_bk");
            String updBackDir;
            // Backup goes into update_bk/<timestamp>/lib and update_bk/<timestamp>/conf; a failed
            // copy is logged and the update still proceeds.
            FileHelper.mkdirInUserDir(updBackDir = (new StringBuilder("update_bk")).append(File.separator).append(DateFormats3.fileStampFormat.format(new Date())).toString());
            String libBackDir = updBackDir + File.separator + "lib";
            String confBackDir = updBackDir + File.separator + "conf";
            FileHelper.mkdirInUserDir(libBackDir);
            FileHelper.mkdirInUserDir(confBackDir);
            try
            {
                FileHelper.copyDirectory("lib", libBackDir);
            }
            catch(IOException e)
            {
                AppLogger.logExceptionMessage("SimpleUpdater", e);
            }
            try
            {
                FileHelper.copyDirectory("conf", confBackDir);
            }
            catch(IOException e)
            {
                AppLogger.logExceptionMessage("SimpleUpdater", e);
            }
        }
        FileHelper.mkdirInUserDir("versions");
        // Element 0 is the package path to unpack, element 1 the package version as decimal text.
        String updateFile[] = pickUpdateFile(gui, jframe, auto);
        // update_tmp is removed and recreated so files from an earlier package cannot mix with
        // this one.
        FileHelper.deleteRecursively(new File("update_tmp"));
        FileHelper.mkdirInUserDir("update_tmp");
        try
        {
            LoggerFactory$1.zipUnpack(updateFile[0], "update_tmp");
        }
        catch(IOException e)
        {
            AppLogger.logExceptionMessage("SimpleUpdater", e);
            NumberParser.exit();
        }
        try
        {
            // The database is opened only after unpacking succeeded, and a connection failure
            // exits before any SQL is read or run.
            ConnectionFactory.initialize(port.intValue(), host, dbName, !gui);
            DatabaseManager.init();
        }
        catch(SQLException e)
        {
            AppLogger.logExceptionMessage("SimpleUpdater", e);
            NumberParser.exit();
        }
        // The configured version marks the start of each section; for example currentVersion 11
        // and package vpLibs_12.zip give the changelog markers "== versiunea 11" and "== versiunea
        // 12".
        int startVersion = AppConfig.getInstance().getIntSafe("currentVersion");
        String changelogSource = (new StringBuilder("update_tmp")).append(File.separator).append("export").append(File.separator).append("changelog.txt").toString();
        String startValueStr = (new StringBuilder("== versiunea ")).append(startVersion).toString();
        // When the start marker is missing and the user declines, main returns here without
        // reaching NumberParser.exit.
        if(!confirmVersionPresent(changelogSource, startValueStr, gui, jframe, auto))
            return;
        String endValueStr = (new StringBuilder("== versiunea ")).append(updateFile[1]).toString();
        // The extracted text is also saved to update_tmp/1.txt; a write failure is only logged.
        String modificationsText = DiskLogic.readSection(changelogSource, startValueStr, endValueStr, false);
        String onDiskFile = (new StringBuilder("update_tmp")).append(File.separator).append("1.txt").toString();
        try
        {
            FileHelper.writeFileSafely(onDiskFile, modificationsText);
        }
        catch(IOException e)
        {
            AppLogger.logExceptionMessage("SimpleUpdater", e);
        }
        // Only interactive GUI runs show the change text for approval; text mode and -auto skip
        // it, and rejecting ends the program.
        if(!auto && gui && !LoggerFactory$1.bigConfirmDialog(jframe, "Confirmarea reprezinta acceptul dumneavoastra asupra modificarilor", modificationsText, confirmare))
        {
            LoggerFactory$1.okDialog(jframe, "Update anulat", "Anulat");
            NumberParser.exit();
        }
        String dbModificationsSource = (new StringBuilder("update_tmp")).append(File.separator).append("export").append(File.separator).append("db_modifications.txt").toString();
        // In the SQL file the markers are the statements that set currentVersion themselves, e.g.
        // value '11' to start and '12' to end, so the section is bounded by the two version
        // updates.
        startValueStr = (new StringBuilder("update configs set value = '")).append(startVersion).append("' where id_key = ( select min(id) from keys where label = 'currentVersion' );").toString();
        endValueStr = (new StringBuilder("update configs set value = '")).append(updateFile[1]).append("' where id_key = ( select min(id) from keys where label = 'currentVersion' );").toString();
        if(!confirmVersionPresent(dbModificationsSource, startValueStr, gui, jframe, auto))
            return;
        String dbModifications = DiskLogic.readSection(dbModificationsSource, startValueStr, endValueStr, true);
        // onDiskFile is reused: from here it names update_tmp/2.txt, the script that runScriptFile
        // executes.
        onDiskFile = (new StringBuilder("update_tmp")).append(File.separator).append("2.txt").toString();
        try
        {
            FileHelper.writeFileSafely(onDiskFile, dbModifications);
        }
        catch(IOException e)
        {
            AppLogger.logExceptionMessage("SimpleUpdater", e);
        }
        boolean updateDb = auto;
        if(!auto)
        {
            if(gui)
            {
                updateDb = LoggerFactory$1.confirmDialog(jframe, "Updatam baza de date", "DB Update");
            } else
            {
                System.out.println("Updatam baza de date ? [N/y]");
                String auxVal;
                if(Validators.correctString(auxVal = AppUtils.readStdinLine()) && (auxVal.equalsIgnoreCase("y") || auxVal.equalsIgnoreCase("yes")))
                    updateDb = true;
            }
        }
        if(updateDb)
            try
            {
                // The whole script is committed at once; an SQL error is logged, rolled back and
                // ends the program, and the finally block closes the DatabaseManager once the try
                // or catch finishes.
                SqlUtils.runScriptFile(onDiskFile, DatabaseManager.getInstance().getConnection().connection);
                DatabaseManager.getInstance().commit();
            }
            catch(SQLException e)
            {
                AppLogger.logExceptionMessage("SimpleUpdater", e);
                try
                {
                    DatabaseManager.getInstance().rollback();
                }
                catch(SQLException rollbackError)
                {
                    AppLogger.logExceptionMessage("SimpleUpdater", rollbackError);
                }
                NumberParser.exit();
            }
            finally
            {
                DatabaseManager.getInstance().close();
            }
        // The library step is asked and run even when the database step was declined.
        boolean updateLibs = auto;
        if(!auto)
        {
            if(gui)
            {
                updateLibs = LoggerFactory$1.confirmDialog(jframe, "Updatam librariile", "Lib Update");
            } else
            {
                System.out.println("Updatam librariile ? [N/y]");
                String auxVal;
                if(Validators.correctString(auxVal = AppUtils.readStdinLine()) && (auxVal.equalsIgnoreCase("y") || auxVal.equalsIgnoreCase("yes")))
                    updateLibs = true;
            }
        }
        if(updateLibs)
            try
            {
                // The package's export/lib folder is copied over lib; a failure is only logged, so
                // the database may already be updated while libraries are not.
                FileHelper.copyDirectory((new StringBuilder("update_tmp")).append(File.separator).append("export").append(File.separator).append("lib").toString(), "lib");
            }
            catch(IOException e)
            {
                AppLogger.logExceptionMessage("SimpleUpdater", e);
            }
        // The result goes to the console in text mode or under -auto, and to a dialog only in
        // interactive GUI mode.
        if(!gui || auto)
        {
            System.out.println("Update efectuat");
        } else
        {
            LoggerFactory$1.okDialog(jframe, "Update efectuat ", succes);
        }
        NumberParser.exit();
    }

    /**
     * Returns true when the file contains versionStr; otherwise asks whether to continue, with
     * -auto answering yes, and returns that answer.
     */
    private static boolean confirmVersionPresent(String changelogFile, String versionStr, boolean gui, JFrame jframe, boolean auto)
    {
        if(!DiskLogic.fileContains(changelogFile, versionStr))
        {
            boolean resp = auto;
            if(!auto)
            {
                String message = (new StringBuilder("Versiunea de start negasita in fisierul ")).append(changelogFile).append(" !! Continuam").toString();
                if(gui)
                {
                    resp = LoggerFactory$1.confirmDialog(jframe, message, confirmare);
                } else
                {
                    System.out.println(message + " ? [N/y]");
                    String auxVal;
                    if(Validators.correctString(auxVal = AppUtils.readStdinLine()) && (auxVal.equalsIgnoreCase("y") || auxVal.equalsIgnoreCase("yes")))
                        resp = true;
                }
            }
            if(!resp)
                return false;
        }
        return true;
    }

    /**
     * Takes the text after the last "vpLibs_" up to ".zip", so a folder prefix is ignored:
     * "versions/vpLibs_12.zip" becomes "vpLibs_12.zip", then "12.zip", then 12.
     */
    private static int parseVersionNumber(String vpLibName)
    {
        String aux = vpLibName.substring(vpLibName.lastIndexOf("vpLibs_"), vpLibName.length());
        String aux2 = aux.substring(7);
        int index = aux2.indexOf(".zip");
        return Integer.parseInt(aux2.substring(0, index));
    }

    /**
     * The highest version among files that VpLibsFilenameFilter accepts in versions becomes the
     * default path; with no such file biggest stays 0 and the default is "".
     */
    private static String[] pickUpdateFile(boolean gui, JFrame jframe, boolean auto)
    {
        String versions[] = (new File("versions")).list(new VpLibsFilenameFilter());
        int biggest = 0;
        for(int i = 0; i < versions.length; i++)
        {
            int version = parseVersionNumber(versions[i]);
            if(biggest < version)
                biggest = version;
        }

        String updateFilePath = "";
        if(biggest > 0)
            updateFilePath = (new StringBuilder("versions")).append(File.separator).append("vpLibs_").append(biggest).append(".zip").toString();
        String filePath[] = new String[2];
        // Interactive modes repeat the prompt until a package is chosen.
        if(!auto)
        {
            boolean found = false;
            while(!found)
            {
                if(gui)
                {
                    JFileChooser fc;
                    (fc = new JFileChooser()).setCurrentDirectory(new File("versions"));
                    fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
                    fc.setSelectedFile(new File(updateFilePath));
                    fc.setFileFilter(new VpLibsFileFilter());
                    // Cancelling ends the program.
                    if(fc.showOpenDialog(jframe) == JFileChooser.APPROVE_OPTION)
                    {
                        // In GUI mode element 0 is the absolute path and element 1 only the file
                        // name, which parseVersionNumber reads below.
                        File selectedFile = fc.getSelectedFile();
                        filePath[0] = selectedFile.getAbsolutePath();
                        filePath[1] = selectedFile.getName();
                        found = true;
                        continue;
                    }
                    NumberParser.exit();
                    continue;
                }
                // Text mode reads a path relative to the user directory; empty input takes the
                // default when there is one, otherwise the prompt repeats.
                System.out.println((new StringBuilder("Introduceti calea relativa la fisierul de update: [")).append(updateFilePath).append("]").toString());
                String auxVal;
                if(Validators.correctString(auxVal = AppUtils.readStdinLine()))
                {
                    filePath[0] = auxVal;
                    filePath[1] = auxVal;
                } else
                {
                    if(!Validators.correctString(updateFilePath))
                        continue;
                    filePath[0] = updateFilePath;
                    filePath[1] = updateFilePath;
                    found = true;
                }
                File fileToUpdate;
                String justFileName;
                // A typed path is accepted only if it names an existing file whose name starts
                // with vpLibs_ and ends with .zip; the default path has already set found.
                if((fileToUpdate = new File(FileHelper.getUserDir() + File.separator + filePath[0])).exists() && fileToUpdate.isFile() && (justFileName = fileToUpdate.getName()).startsWith("vpLibs_") && justFileName.endsWith(".zip"))
                    found = true;
                if(!found)
                    System.out.println("Nume fisier incorect");
            }
        } else
        {
            // Under -auto the highest-version package is used without asking.
            filePath[0] = updateFilePath;
            filePath[1] = updateFilePath;
        }
        // The name is replaced by its version, e.g. "vpLibs_12.zip" becomes "12", which main
        // appends to the end markers.
        filePath[1] = String.valueOf(parseVersionNumber(filePath[1]));
        return filePath;
    }
}
