/*
 * Popup-menu action that cancels one event slot after three gates: a logged-in user, membership in
 * group_manager_evenimente, and a confirmation dialog. The update runs on the FidelityService DAO
 * and connection. It commits on success, rolls back on SQLException, and releases the connection
 * in the finally block. Afterwards the owning report is reloaded, and the popup is hidden
 * whichever branch ran.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import javax.swing.JPopupMenu;

import ro.ixsanix.restaurant.modules.fidelitybo.FidelityDao;
import ro.ixsanix.utils.users.gui.AdministrationPanel;

final class DeleteEventListener implements ActionListener {
    private Slot event;
    private JPopupMenu menu;
    private EventsTableMouseListener listener;

    DeleteEventListener(EventsTableMouseListener listener, Slot event, JPopupMenu menu) {
        this.listener = listener;
        this.event = event;
        this.menu = menu;
    }

    @Override
    public final void actionPerformed(ActionEvent e2) {
        AppUser user = AdministrationPanel.currentUser;

        // A null current user means nobody is logged in, so the neautentificat error is shown and
        // nothing is changed.
        if (user != null) {
            if (UserService.getInstance().isInGroup(user.id, "group_manager_evenimente")) {
                if (LoggerFactory$1.confirmDialog(listener.component,"Stergem acest eveniment",InterfaceStrings.confirmare)) {
                    FidelityService service = FidelityService.getInstance();

                    try {
                        FidelityDao dao = service.openDao();
                        int eventId = event.id;

                        // evenimentul nu se sterge, doar se marcheaza ca anulat
                        dao.cancelEventStatement.setBoolean(1, true);
                        // Parameter 1, set just above, is the flag and parameter 2 the slot id,
                        // matching the placeholder order of cancelEventStatement.
                        dao.cancelEventStatement.setInt(2, eventId);
                        dao.cancelEventStatement.execute();

                        service.connections.commit();
                    } catch (SQLException ex) {
                        AppLogger.logException(service, ex);

                        try {
                            service.connections.rollback();
                        } catch (SQLException ex1) {
                            AppLogger.logException(service, ex);
                        }
                    } finally {
                        // Release sits in finally, so the connection goes back even when commit or
                        // rollback throws.
                        service.connections.release();
                    }

                    // The reload runs after release whether the update committed or was rolled
                    // back, so the table shows what is stored.
                    listener.report.loadReport();
                }
            }
            else {
                LoggerFactory$1.errorDialog(listener.component, "Drepturi insuficiente", InterfaceStrings.nuPotContinua);
            }
        }
        else {
            LoggerFactory$1.errorDialog(listener.component, InterfaceStrings.neautentificat, InterfaceStrings.nuPotContinua);
        }

        menu.setVisible(false);
    }
}
