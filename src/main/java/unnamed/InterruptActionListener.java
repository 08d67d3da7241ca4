/*
 * Menu action for a client period. After confirmation it records the interruption at the current
 * time and shows an error dialog if that fails. The periods list of the panel is reloaded after a
 * confirmed attempt, whether it succeeded or not.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.modules.acces.gui.AccesFOPanel;

/**
 * Interrupts a period now after confirmation: the period is closed and its remaining days go into
 * a new period of the same contract. Then the panel is refreshed.
 */
final class InterruptActionListener implements ActionListener {

	private ClientPeriod period;

	private AccessRowMouseListener menuListener;

	InterruptActionListener(AccessRowMouseListener menuListener, ClientPeriod period) {
		this.menuListener = menuListener;
		this.period = period;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		if (LoggerFactory$1.confirmDialog(menuListener.component, "Intrerupem perioada", InterfaceStrings.confirmare)) {
			// Passes the current timestamp as the interruption moment. A false result means the
			// period was not registered.
			if (!SubscriptionManager.getInstance().registerPeriod(period, DateUtils.nowTimestamp())) {
				LoggerFactory$1.errorDialog(menuListener.component, InterfaceStrings.operatieEsuata, InterfaceStrings.nuPotContinua);
			}
			// Reloads even after a failure, so the list shows the stored state.
			AccesFOPanel.reloadPerioade(menuListener.panel);
		}
	}

}
