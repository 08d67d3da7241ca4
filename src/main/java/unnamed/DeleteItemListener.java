/*
 * Popup-menu action that asks for confirmation, quoting the item's label, and then deletes one
 * event definition by id through the FidelityService DAO. It commits the delete and releases the
 * connection in finally. The panel is then refreshed and a shortcutF notification is sent on the
 * EventBus, and the popup is hidden whether or not the user confirmed.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import javax.swing.JPopupMenu;

import ro.ixsanix.restaurant.modules.fidelitybo.EvDefPanel;
import ro.ixsanix.restaurant.modules.fidelitybo.FidelityDao;

final class DeleteItemListener implements ActionListener {
    private EventDef item;
    private JPopupMenu menu;
    private FidelityTableMouseListener listener;

    DeleteItemListener(FidelityTableMouseListener listener, EventDef item, JPopupMenu menu) {
        this.listener = listener;
        this.item = item;
        this.menu = menu;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        if (LoggerFactory$1.confirmDialog(EvDefPanel.getParentComponent(listener.panel), "Doriti sa stergeti \"" + item.label + "\"", InterfaceStrings.confirmare)) {
            FidelityService service = FidelityService.getInstance();

            try {
                FidelityDao dao = service.openDao();
                dao.deleteEvDefStatement.setInt(1, item.id);
                dao.deleteEvDefStatement.executeUpdate();

                service.connections.commit();
            } catch (SQLException ex) {
                AppLogger.logException(service, ex);
            } finally {
                service.connections.release();
            }

            // Refresh and notify run after the finally block, so they happen even when the
            // SQLException path was taken.
            listener.panel.refresh();
            EventBus.getInstance().notifyListeners(LabelConstants.shortcutF);
        }

        menu.setVisible(false);
    }
}
