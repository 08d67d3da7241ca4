/*
 * Changes the subscription type of the contract behind the selected period once the user confirms.
 * It lists the types from SubscriptionManager and lets the user pick one in
 * SubscriptionChooserDialog. It then writes the new type id for the contract through the DAO's
 * prepared update inside the manager's session transaction, and reloads the panel's periods table.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.util.Vector;

import ro.ixsanix.acces.contracte.ContracteDao;
import ro.ixsanix.restaurant.modules.acces.gui.AccesFOPanel;

final class ChangeSubscriptionActionListener implements ActionListener {

	private AccessRowMouseListener menuListener;

	private ClientPeriod reservation;

	ChangeSubscriptionActionListener(AccessRowMouseListener menuListener, ClientPeriod reservation) {
		this.menuListener = menuListener;
		this.reservation = reservation;
	} // constructor

	@Override
	public final void actionPerformed(ActionEvent actionevent) {
		if (LoggerFactory$1.confirmDialog(menuListener.component, "Modificam tipul de abonament",
				InterfaceStrings.confirmare)) {
			Vector tipuri = SubscriptionManager.getInstance().listSubscriptionTypes();
			SubscriptionChooserDialog dialog = new SubscriptionChooserDialog(tipuri);
			SubscriptionType tip;
			// With no selection nothing is written and the table is not reloaded.
			if ((tip = (SubscriptionType) dialog.selected) == null) {
				return;
			}
			SubscriptionManager manager = SubscriptionManager.getInstance();
			int contractId = reservation.contractId;
			int typeId = tip.id;
			try {
				ContracteDao dao = manager.getContracteDao();
				// Parameter 1 is the new type id and parameter 2 the contract id.
				dao.updateClientAbonament.setInt(1, typeId);
				dao.updateClientAbonament.setInt(2, contractId);
				dao.updateClientAbonament.execute();
				manager.session.commit();
			} catch (SQLException e) {
				AppLogger.logException(manager, e);
				try {
					manager.session.rollback();
				} catch (SQLException e1) {
					AppLogger.logException(manager, e);
				}
			} finally {
				// endTransaction runs after either a commit or a rollback, and the reload below
				// runs even when the update failed.
				manager.session.endTransaction();
			}
			AccesFOPanel.reloadPerioade(menuListener.panel);
		} // if
	} // actionPerformed

} // ChangeSubscriptionActionListener
