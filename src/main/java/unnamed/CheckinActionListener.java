/*
 * Records a check-in for a period's contract once the user confirms. It refuses when the manager
 * returns a period with a different contract id, and starts a period when none exists. It then
 * resets the contract's period flag in a session transaction, saves a record for the client
 * through PontajService, recomputes the contract's periods, and refreshes the panel's table and
 * checkout label.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import ro.ixsanix.restaurant.modules.acces.gui.AccesFOPanel;

final class CheckinActionListener implements ActionListener {

	private ClientPeriod reservation;

	private AccessRowMouseListener menuListener;

	CheckinActionListener(AccessRowMouseListener menuListener, ClientPeriod reservart) {
		this.menuListener = menuListener;
		this.reservation = reservart;
	} // constructor

	@Override
	public final void actionPerformed(ActionEvent actionevent) {
		if (LoggerFactory$1.confirmDialog(menuListener.component, "Inregistram checkin",
				InterfaceStrings.confirmare)) {
			PeriodRecord period;
			// The lookup is by contract id, so this refusal fires only when the returned period
			// carries a different contract id.
			if ((period = SubscriptionManager.getInstance().getPeriod(reservation.contractId)) != null
					&& period.contractId != reservation.contractId) {
				LoggerFactory$1.errorDialog(menuListener.component, "Folositi perioadele active",
						InterfaceStrings.nuPotContinua);
				return;
			} // if
			if (period == null) {
				// startPeriod takes the period's own id, not its contract id.
				SubscriptionManager.getInstance().startPeriod(reservation.id);
			} // if
			int contractId = reservation.contractId;
			SubscriptionManager manager = SubscriptionManager.getInstance();
			try {
				manager.resetPeriodFlag(contractId);
				manager.session.commit();
			} catch (SQLException e) {
				AppLogger.logException(manager, e);
				try {
					manager.session.rollback();
				} catch (SQLException e1) {
					AppLogger.logException(manager, e1);
				}
			} finally {
				manager.session.endTransaction();
			}
			// The client id is resolved after the flag transaction, so the save and the recompute
			// run even if that commit was rolled back.
			int cod = SubscriptionManager.getInstance().getClientIdByContract(contractId);
			PontajService.getInstance().saveRecord(cod, contractId, reservation.account);
			SubscriptionManager.getInstance().recomputePeriods(reservation.contractId, reservation.typeId,
					cod);
			AccesFOPanel.reloadPerioade(menuListener.panel);
			AccesFOPanel.refreshCheckoutLabel(menuListener.panel);
		} // if
	} // actionPerformed

} // CheckinActionListener
