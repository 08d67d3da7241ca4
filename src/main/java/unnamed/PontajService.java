/*
 * Singleton service for the time clock. It gets its database session from DatabaseManager and its
 * prepared statements from a PontajDao tied to the current connection. Most write methods follow
 * the same order: run the statement, commit, and roll back on SQLException. They always release
 * the session in finally. renameRecord alone leaves commit and release to its caller.
 */
package unnamed;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

import ro.ixsanix.pontaj.PontajDao;

/**
 * Time clock: clocks people in and out (presences in pontaj_prezente) and gives the PontajDao of
 * the current connection to the screens that edit rules and pay intervals.
 */
public final class PontajService {
    /**
     * Created lazily by the synchronized getInstance, so only one instance exists.
     */
    private static PontajService instance;

    /**
     * Session shared by every method; each public call except renameRecord releases it when done.
     */
    public DatabaseManager sessionManager;

    private PontajService() {
        sessionManager = DatabaseManager.getInstance();
    }

    public static synchronized PontajService getInstance() {
        if (instance == null)
            instance = new PontajService();
        return instance;
    }

    /** The PontajDao bound to the current connection, registered on first use. */
    public final synchronized PontajDao getDao() {
        DbConnection connection = sessionManager.getConnection();
        PontajDao dao = null;
        // Looks the DAO up and, when it is missing, registers PontajDao's statements for this
        // connection and tries again until the lookup succeeds.
        while (dao == null) {
            if ((dao = (PontajDao) sessionManager.lookup(PontajDao.class, connection)) == null)
                sessionManager.registerStatements(PontajDao.class.getName(), connection);
        }
        return dao;
    }

    /** Clocks the user in now, with the comment; the caller commits. */
    public final void renameRecord(int userId, String comment) throws SQLException {
        PontajDao dao = getDao();
        // Parameter 1 is the user id and parameter 2 the comment.
        dao.recordStatement.setInt(1, userId);
        dao.recordStatement.setString(2, comment);
        dao.recordStatement.execute();
    }

    /**
     * Clocks a client in now (the entry of a client with a contract at the counter); the presence
     * keeps the person and the comment.
     */
    public final void saveRecord(int clientId, int contractId, String comment) {
        // The client id is used as the user id that is clocked in.
        try {
            renameRecord(clientId, comment);
            sessionManager.commit();
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            rollback();
        } finally {
            sessionManager.release();
        }
    }

    /** Clocks the user out now: closes the open presence, if any. False when the write failed. */
    public final boolean deleteRecord(int userId) {
        try {
            getDao().removeRecord(userId);
            sessionManager.commit();
            return true;
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            rollback();
            return false;
        } finally {
            sessionManager.release();
        }
    }

    /** When the person last clocked out, null when never. */
    public final Timestamp getLastPunch(int personId) {
        try {
            PontajDao dao = getDao();
            dao.lastPunchStatement.setInt(1, personId);
            ResultSet rs = dao.lastPunchStatement.executeQuery();
            // Only the first column of the first row is read; an empty result means never.
            Timestamp last = rs.next() ? rs.getTimestamp(1) : null;
            rs.close();
            return last;
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            return null;
        } finally {
            // Even a read is committed, to close the transaction before the session is released.
            try {
                sessionManager.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }
            sessionManager.release();
        }
    }

    /**
     * Rollback failures are only logged, so the calling method still ends normally.
     */
    private void rollback() {
        try {
            sessionManager.rollback();
        } catch (SQLException e) {
            AppLogger.logException(this, e);
        }
    }
}
