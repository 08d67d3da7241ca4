package unnamed;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import ro.ixsanix.utils.reminders.RemindersDao;

public final class ReminderService {
    private static ReminderService instance = null;
    /**
     * Public because DismissReminderListener and StatusChangerThread commit, roll back and release
     * this same session.
     */
    public DatabaseManager session = DatabaseManager.getInstance();

    private ReminderService() {
        // The thread starts inside the constructor, so the first getInstance call also launches
        // the status updates.
        StatusChangerThread statusChanger = new StatusChangerThread(this);
        statusChanger.setName("Notification_status_changer_thread");
        statusChanger.start();
    }

    public final Vector<Reminder> getActiveReminders() {
        Vector<Reminder> vector = new Vector<Reminder>();
        try {
            // The finally block commits and releases even on this early return. On an SQL error
            // the empty vector below is returned.
            return getReminders(ReminderStatus.ACTIVE);
        } catch (SQLException e) {
            AppLogger.logException(this, e);
        } finally {
            try {
                session.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }
            session.release();
        }
        return vector;
    }

    public final Vector<Reminder> getReminders(ReminderStatus status)
        throws SQLException {
        RemindersDao remindersDao = getDao();
        Vector<Reminder> reminderVector = new Vector<Reminder>();

        // The status code is bound to both parameters of the list statement.
        remindersDao.listStatement.setInt(1, status.code);
        remindersDao.listStatement.setInt(2, status.code);
        ResultSet queryResult = remindersDao.listStatement.executeQuery();

        while (queryResult.next()) {
            Reminder reminder = new Reminder();
            reminder.addedAt = queryResult.getTimestamp("added_at");
            reminder.addedBy = queryResult.getInt("added_by");
            reminder.dismissedAt = queryResult.getTimestamp("dismissed_at");
            reminder.dismissedBy = queryResult.getInt("dismissed_by");
            reminder.id = queryResult.getInt("id");
            reminder.message = queryResult.getString("message");
            // fromCode yields null for a code that no status has.
            reminder.status =
                    ReminderStatus.fromCode(queryResult.getInt("status_code"));
            reminder.triggerAt = queryResult.getTimestamp("trigger_at");
            reminder.dbDate = queryResult.getTimestamp("dbdate_");

            reminderVector.add(reminder);
        }
        // User lookups start only after all rows are read and the result set is closed.
        queryResult.close();
        Vector<Reminder> vector = reminderVector;

        for (Reminder reminder : reminderVector) {
            reminder.addedByUser =
                    AuthService.getInstance().findUser(reminder.addedBy);
            // The int is boxed here, so it is never null. A stored 0, which getInt also returns
            // for SQL NULL, leaves dismissedByUser null.
            Integer dismissed = reminder.dismissedBy;
            if (dismissed != null && dismissed > 0) {
                reminder.dismissedByUser =
                        AuthService.getInstance().findUser(dismissed);
            }
        }
        return vector;
    }

    /**
     * Same lookup pattern as the registry DAO: it looks up the DAO for the current connection and
     * registers one until the lookup succeeds.
     */
    public final synchronized RemindersDao getDao() {
        DbConnection currentConnection = session.currentConnection();
        RemindersDao dao = null;
        while (dao == null) {
            dao =
                    (RemindersDao) session.lookup(RemindersDao.class,
                        currentConnection);
            if (dao == null)
                session.register(RemindersDao.class.getName(),
                    currentConnection);
        }
        return dao;
    }

    public static synchronized ReminderService getInstance() {
        if (instance == null)
            instance = new ReminderService();
        return instance;
    }
}
