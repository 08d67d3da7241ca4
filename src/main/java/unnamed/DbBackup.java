/*
 * Backs up the database with stored procedures over the ConnectionFactory connection. backup first
 * checks the server damage flag, then verifies the database. Only if verification succeeds does it
 * write a folder db_<stamp>_<prefix> under backup and zip it. If verification fails, it calls
 * app.avarieon and returns false. Every method is static synchronized, so backups and damage
 * checks run one at a time. A threshold below zero turns the damage check off.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.io.File;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Date;

public final class DbBackup {
    /**
     * Only its sign is read here; the launcher sets it from its backup-minutes value.
     */
    public static int threshold = 1680;

    /**
     * Throws RuntimeException if dir/name already exists, so two backups with the same stamp and
     * prefix cannot share a folder. Derby's backup procedure receives the folder and 1, which asks
     * it to delete online archived log files. The zip step reads from the user directory plus dir
     * and writes dir/name.zip.
     */
    private synchronized static void backupDatabase(final String dir, final Connection connection, final boolean zip, final String prefix) throws SQLException {
        String date = DateFormats3.underscoreDateTimeFormat.format(new Date());
        String name = "db_" + date + "_" + prefix;

        if (new File(dir + File.separator + name).exists())
            throw new RuntimeException("location must not exist already");

        CallableStatement cs = connection.prepareCall("CALL SYSCS_UTIL.SYSCS_BACKUP_DATABASE_AND_ENABLE_LOG_ARCHIVE_MODE (?, ?)");

        cs.setString(1, dir + File.separator + name);
        cs.setInt(2, 1);
        cs.execute();
        cs.close();

        String backupDir = FileHelper.getUserDir() + File.separator + dir;
        String targetDir = backupDir + File.separator + name;

        if (zip) {
            cs = connection.prepareCall("CALL app.zipBackup(?, ?)");
            cs.setString(1, targetDir);
            cs.setString(2, dir + File.separator + name + ".zip");
            cs.execute();
            cs.close();
        }
    }

    /**
     * A SQLException also yields true, so a failed check counts as damaged.
     */
    public synchronized static boolean isDatabaseDamaged() {
        try {
            if (threshold < 0) return false;

            Connection con = ConnectionFactory.getInstance().connection;

            return LoggerFactory$1.isAvarieOnServer(con);
        } catch (SQLException e) {
            e.printStackTrace();
            return true;
        }
    }

    public synchronized static boolean backup(final String prefix) {
        // Writes into the folder backup, zipped.
        return backupDefault(true, prefix, "backup");
    }

    private synchronized static boolean backupDefault(final boolean zip, final String prefix, final String dir) {
        Connection connection = ConnectionFactory.getInstance().connection;

        return runBackup(true, prefix, true, connection, dir);
    }

    /**
     * Returns false at once if the server damage flag is set. retVal becomes 1 only when
     * verifyDatabase returns normally, and the commit in finally runs either way. On failure it
     * calls app.avarieon and commits, rolling back if that throws, then returns false.
     */
    private synchronized static boolean runBackup(final boolean zip, final String prefix, final boolean useAppLogger, final Connection dbRef, final String location) {
        int retVal = 0;
        String msg;
        CallableStatement cs;

        try {
            msg = "URGENT !! Contactati suport tehnic : Baza de date avariata ; NU creez backup !";
            if (LoggerFactory$1.isAvarieOnServer(dbRef)) {
                AppLogger.logError("Backup", msg);

                return false;
            }

            AppLogger.logInfo("Backup", "VerifyDB started");

            LoggerFactory$1.verifyDatabase(dbRef);
            ++retVal;
        } catch (SQLException ex) {
            AppLogger.logExceptionMessage("BackUp.verifyDB", ex);
        } finally {
            try {
                dbRef.commit();
            } catch (SQLException ex) {
                AppLogger.logExceptionMessage("BackUp.verifyDB", ex);
            }
        }

        if (retVal == 0) {
            try {
                cs = dbRef.prepareCall("CALL app.avarieon()");
                cs.execute();
                cs.close();
                dbRef.commit();
            } catch (Exception ex) {
                AppLogger.logExceptionMessage("BackUp.writeAvarieOnServer", ex);

                try {
                    dbRef.rollback();
                } catch (SQLException ex0) {
                    AppLogger.logExceptionMessage("BackUp.writeAvarieOnServer", ex0);
                }
            }

            AppLogger.logInfo("Backup", "VerifyDB failed");

            return false;
        } else {
            AppLogger.logInfo("Backup", "VerifyDB done");

            AppLogger.logInfo("Backup", "Backup started");

            boolean isOk = false;

            try {
                // A SQLException is rolled back, and the finally block still commits. A
                // RuntimeException from the existence check is not caught and leaves after that
                // commit.
                backupDatabase(location, dbRef, zip, prefix);
                isOk = true;
            } catch (SQLException ex) {
                AppLogger.logExceptionMessage("Backup.backupDatabase", ex);

                try {
                    dbRef.rollback();
                } catch (SQLException ex0) {
                    AppLogger.logExceptionMessage("Backup.backupDatabase", ex0);
                }
            } finally {
                try {
                    dbRef.commit();
                } catch (SQLException ex) {
                    AppLogger.logExceptionMessage("Backup.backupDatabase", ex);
                }
            }

            if (isOk) {
                AppLogger.logInfo("Backup", "Backup done");
            } else {
                AppLogger.logError("Backup", "Backup FAILED. CONTACTATI SUPORTUL TEHNIC !!");
            }

            return isOk;
        }
    }
}
