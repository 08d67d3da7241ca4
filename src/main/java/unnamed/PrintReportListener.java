/*
 * Button action that closes the day on the deliveries screen. When config lets waiters print the
 * evening report, it uses the user already logged in on the panel. Otherwise it prompts for a
 * login and requires membership in group_bo_users. A failed check shows a dialog and nothing is
 * printed. A passed check hands the panel's logic, its print choice and the user to
 * AddressPicker.closeDay.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.j256.ormlite.logger.LoggerFactory$1;

import ro.ixsanix.restaurant.gui.livrari.LivrariMainPanel;

/**
 * "Inchidere zi" on the deliveries screen: closes the day for the logged-in operator when
 * operators may print the evening report, otherwise for a back-office user who logs in.
 */
public final class PrintReportListener implements ActionListener {
	private final LivrariMainPanel panel;
	/**
	 * Both fields are LivrariMainPanel: panel supplies the user, logic and print choice, and
	 * component is the first argument to closeDay.
	 */
	private final LivrariMainPanel component;

	public PrintReportListener(LivrariMainPanel panel, LivrariMainPanel component) {
		this.panel = panel;
		this.component = component;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		boolean shouldPrint = false;
		UserRecord userRecord = null;
		if (AppConfig3.getInstance().touch2AllowSearaReportByWaiters) {
			if (this.panel.currentUser != null) {
				shouldPrint = true;
				userRecord = this.panel.currentUser;
			} else {
				// With no user logged in on the panel, the action ends after this dialog.
				LoggerFactory$1.okFocusEaterDialog(InterfaceStrings.neautentificat, InterfaceStrings.nuPotContinua);
			}
		} else {
			userRecord = AuthService.getInstance().authenticate(SwingUtils.mainFrame, AppConfig3.getInstance().passwordMode, true);
			if (userRecord == null) {
				LoggerFactory$1.okFocusEaterDialog(InterfaceStrings.utilizatorSauParolaIncorecta, InterfaceStrings.nuPotContinua);
			} else if (!AuthService.getInstance().isInGroup(userRecord.id, "group_bo_users")) {
				// A valid login outside group_bo_users is refused here, so shouldPrint stays
				// false.
				LoggerFactory$1.okFocusEaterDialog(InterfaceStrings.nuAvetiDreptTiparireRaport, InterfaceStrings.nuPotContinua);
			} else {
				shouldPrint = true;
			}
		}
		if (shouldPrint) {
			// userRecord is non-null here in both branches, because shouldPrint is set only after
			// a user is found.
			AddressPicker.closeDay(this.component, this.panel.logic, LivrariMainPanel.getWhatToPrint(this.panel), AppUser.of(userRecord));
		}
	}
}
