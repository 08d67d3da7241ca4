package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import ro.ixsanix.utils.reminders.RemindersDao;
import ro.ixsanix.utils.users.gui.AdministrationPanel;

final class DismissReminderListener implements ActionListener {
    private Reminder reminder;
    private RemindersMouseListener listener;

    DismissReminderListener(RemindersMouseListener listener, Reminder reminder) {
        this.listener = listener;
        this.reminder = reminder;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        UserRecord current = AdministrationPanel.currentUser;
        if (AuthService.getInstance().isInGroup(current.id,
            "group_bo_clear_reminder")) {
            if (LoggerFactory$1.confirmDialog(listener.component,
                "Doriti sa dezactivati acest reminder", InterfaceStrings.confirmare)) {
                ReminderService service = ReminderService.getInstance();
                try {
                    // The user is set on the in-memory reminder first, so its id can be bound
                    // below as the dismissing user.
                    reminder.dismissedByUser = current;
                    RemindersDao dao = service.getDao();
                    // The dismiss statement takes three parameters: 1 is the dismissal timestamp,
                    // 2 the dismissing user's id and 3 the reminder's id.
                    dao.dismissStatement
                            .setTimestamp(1, DateUtils.nowTimestamp());
                    dao.dismissStatement
                            .setInt(2, reminder.dismissedByUser.id);
                    dao.dismissStatement.setInt(3, reminder.id);
                    dao.dismissStatement.execute();
                    service.session.commit();
                } catch (SQLException e) {
                    AppLogger.logException(service, e);

                    try {
                        service.session.rollback();
                    } catch (SQLException eee) {
                        AppLogger.logException(service, e);
                    }
                } finally {
                    // Release runs after either the commit or the rollback, so the shared session
                    // is freed on both paths.
                    service.session.release();
                }

                // The refresh runs once the confirmation is accepted, even if the update failed,
                // and reloads the table.
                listener.report.refresh();
            }
        } else {
            LoggerFactory$1.errorDialog(listener.component, "Drepturi insuficente",
                InterfaceStrings.nuPotContinua);
        }
    }
}
