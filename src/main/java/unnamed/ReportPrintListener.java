/*
 * Prints the close report from the delivery main panel after a login. Back-office group members
 * may always print; other users may only when waiters are allowed X reports. The mode comes from
 * the panel and is overridden in pirat mode, and errors are reported over errorParent.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import ro.ixsanix.restaurant.gui.livrari.LivrariMainPanel;

public final class ReportPrintListener implements ActionListener {

	private LivrariMainPanel panel;
	private LivrariMainPanel errorParent;

	public ReportPrintListener(LivrariMainPanel panel, LivrariMainPanel errorParent) {
		this.panel = panel;
		this.errorParent = errorParent;
	}

	@Override
	public final void actionPerformed(ActionEvent ae) {
		// login
		AppUser user = UserService.getInstance().authenticate(
				SwingUtils.mainFrame, AppConfig3.getInstance().passwordsAllowed, true);
		if (user != null) {
			boolean okReport = false;
			boolean boUser = false;
			boolean eodAllowed = false;
			if (user != null) {
				// grubul de utilizatori Back Office
				UserService service = UserService.getInstance();
				boUser = service.isInGroup(user.id, "group_bo_users");
				AppConfig3 config = AppConfig3.getInstance();
				// eodAllowed is true only for users outside back office under the waiter setting,
				// so the two flags passed to printCloseReport never both hold.
				eodAllowed = !boUser && config.touch2AllowXReportByWaiters;
				okReport = boUser || eodAllowed;
			}

			if (okReport) {
				try {
					int paymentMode = LivrariMainPanel.getWhatToPrint(panel);
					AppConfig3 config = AppConfig3.getInstance();
					if (config.piratMode) {
						// In pirat mode with full X reports allowed, mode 1 replaces the panel's
						// choice.
						if (config.dualModeAllowFullXReport) {
							paymentMode = 1;
						}
					}
					panel.logic.printCloseReport(paymentMode, user, errorParent, boUser, eodAllowed);
					// After printing in this mode the panel's print style is set back to 2 and the
					// waiter label restyled.
					if (AppConfig3.getInstance().piratMode) {
						LivrariMainPanel.setPrintStyle(panel);
						LivrariMainPanel.applyWaiterFontStyleTo(panel);
					}
				} catch (SQLException ex) {
					// A database error is only logged; no dialog is shown.
					AppLogger.logException(this, ex);
				}
			}
			else {
				LoggerFactory$1.errorDialog(errorParent, InterfaceStrings.nuAvetiDreptTiparireRaport, InterfaceStrings.nuPotContinua);
			}
		}
		else {
			LoggerFactory$1.errorDialog(errorParent, InterfaceStrings.utilizatorSauParolaIncorecta, InterfaceStrings.nuPotContinua);
		}
	}

}
