package unnamed;

import java.sql.SQLException;
import java.util.Vector;

import ro.ixsanix.utils.reminders.RemindersDao;

final class StatusChangerThread extends Thread {
    private ReminderService service;

    StatusChangerThread(ReminderService service) {
        this.service = service;
    }

    // Once a minute, activates pending reminders whose trigger time has passed
    @Override
    public final void run() {
        for (;;) {
            try {
                Vector<Reminder> reminders =
                        service.getReminders(ReminderStatus.PENDING);
                for (Reminder reminder : reminders) {
                    // The comparison uses the dbDate read with the row rather than the local
                    // clock. A reminder whose dbDate equals its trigger time stays pending until a
                    // later pass.
                    if (reminder.dbDate.after(reminder.triggerAt)) {
                        reminder.status = ReminderStatus.ACTIVE;
                        RemindersDao dao = service.getDao();
                        dao.updateStatusStatement.setInt(1,
                            reminder.status.code);
                        dao.updateStatusStatement.setInt(2, reminder.id);
                        dao.updateStatusStatement.execute();
                    }
                }
                // One commit covers every status change of a pass, so an SQL error rolls back the
                // whole pass. Other throwables are only printed. Release runs in both cases.
                service.session.commit();
            } catch (SQLException e) {
                e.printStackTrace();
                try {
                    service.session.rollback();
                } catch (SQLException ee) {
                }
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                service.session.release();
            }

            try {
                // An interrupt only cuts the sleep short and starts the next pass early.
                Thread.sleep(60000L);
            } catch (InterruptedException ignored) {}
        }
    }
}
