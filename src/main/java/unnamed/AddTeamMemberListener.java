/*
 * Adds a chosen user to the waiter team that serves the current order, with a password prompt
 * first when the config flag asks for one. Once allowed, it makes sure an order exists and shows
 * the active users. The pick then either extends the current team or forms a new two-member team
 * from the current waiter and the chosen user. The new team's id is assigned to the order, and the
 * screen is redrawn with that team as waiter.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import ro.prinezo.utils.noarch.Validators;

final class AddTeamMemberListener implements ActionListener {
	private Component component;
	private LoadingDockPanel orderScreen;

	AddTeamMemberListener(LoadingDockPanel orderScreen, Component component) {
		this.orderScreen = orderScreen;
		this.component = component;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		UserRecord u0 = null;
		if (orderScreen.config.passwordForModificareEchipaTouch4) {
			u0 = AuthService.getInstance().authenticate(SwingUtils.mainFrame, AppConfig3.getInstance().password);
		}
		// The action goes ahead when authentication succeeded or was not required. With the flag
		// set, a null result from authenticate ends it here.
		if (u0 != null || !orderScreen.config.passwordForModificareEchipaTouch4) {
			orderScreen.ensureOrder();
			Vector foUsers = OrderManager.getActiveFoUsers();
			UserChooserDialog dlg = new UserChooserDialog(foUsers);
			int newUserId = dlg.selected;
			// The action stops unless the chooser's selection is greater than zero.
			if (newUserId > 0) {
				if (AuthService.getInstance().isInTeam(orderScreen.waiter.id)) {
					AuthService authService = AuthService.getInstance();
					int teamId = orderScreen.waiter.id;
					Vector members = new Vector();
					// the current team's member ids, stored as a comma separated list (the team's name)
					Vector vt = NumberParser.split(authService.getById(teamId).label, ',');
					for (int i = 0; i < vt.size(); i++) {
						String cStr = (String) vt.elementAt(i);
						// Parts of the label that are not valid integers are skipped. For example,
						// the label "3,x,5" gives the members 3 and 5.
						if (Validators.correctInteger(cStr)) {
							int c = Integer.parseInt(cStr);
							members.add(Integer.valueOf(c));
						}
					}
					// newUserId is autoboxed to Integer, so it compares equal to the Integer
					// elements added above.
					if (members.contains(newUserId)) {
						LoggerFactory$1.errorDialog(component, "Echipa contine deja acest membru",
								InterfaceStrings.nuPotContinua);
					} else {
						members.add(Integer.valueOf(newUserId));
						// From here newUserId holds the id of the team built from the extended
						// list, not the chosen user.
						newUserId = AuthService.getInstance().createTeam(members);
						orderScreen.waiter = AppUser.of(AuthService.getInstance().getById(newUserId));
						orderScreen.logic.assignUserToOrder(newUserId, orderScreen.order);
						AppUser newWaiter = AppUser.of(AuthService.getInstance().getById(newUserId));
						orderScreen.waiter = newWaiter;
						orderScreen.setTableOrder(orderScreen.table, newWaiter, orderScreen.order);
					}

				} else {
					Vector members = new Vector();
					// Picking the current waiter would make a team of one person twice over, so
					// that choice is refused with an error.
					if (newUserId != orderScreen.waiter.id) {
						members.add(Integer.valueOf(newUserId));
						members.add(Integer.valueOf(orderScreen.waiter.id));
						int teamId = AuthService.getInstance().createTeam(members);
						orderScreen.waiter = AuthService.getInstance().getById(teamId);
						orderScreen.logic.assignUserToOrder(teamId, orderScreen.order);
						orderScreen.setTableOrder(orderScreen.table, orderScreen.waiter, orderScreen.order);
					} else {
						LoggerFactory$1.errorDialog(component,
								"Alegeti alt membru al echipei", InterfaceStrings.nuPotContinua);
					}
				}
			}
		}
	}
}
