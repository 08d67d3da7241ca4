/*
 * Handles the delete item of a reservation popup: it hides the menu, asks for confirmation,
 * optionally authenticates, logs the stay's details, deletes the booking, commits, and then
 * reloads the panel's report. A login is required only when passwordForStergereRezervare is on.
 * When it is off, the deletion proceeds with no user, so no journal or action-log entry is
 * written. A SQLException rolls back and is logged, and the connection is released on every path.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.sql.Timestamp;

import javax.swing.JPopupMenu;

import ro.ixsanix.utils.Client;

final class DeleteReservationListener implements ActionListener {
	private JPopupMenu popupMenu;

	private ReservationSlot stay;

	private ReservationRow room;

	private ReservationMouseHandler reservationsTab;

	DeleteReservationListener(ReservationMouseHandler reservationsTab, JPopupMenu popupMenu, ReservationSlot stay,
			ReservationRow room) {
		this.reservationsTab = reservationsTab;
		this.popupMenu = popupMenu;
		this.stay = stay;
		this.room = room;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The popup is hidden first, so it closes however the dialog is answered.
		popupMenu.setVisible(false);

		if (LoggerFactory$1.confirmDialog(SwingUtils.mainFrame, "Stergem aceasta rezervare",
				InterfaceStrings.confirmare)) {
			UserRecord authorizedUser = null;

			boolean doAuth = false;

			// The assignment keeps the setting in doAuth, which lets the next check tell a failed
			// login (setting on, user null) from no login being needed (setting off).
			if (doAuth = AppConfig3.getInstance().passwordForStergereRezervare) {
				authorizedUser = AuthService.getInstance().authenticate(SwingUtils.mainFrame, true);
			}

			if (authorizedUser != null || !doAuth) {
				CalendarService service = CalendarService.getInstance();

				int reservationId = stay.reservationId;

				try {
					Timestamp start = stay.startTime;
					String startString = DateFormats3.isoDateMinuteFormat.format(start);

					Timestamp stop = stay.stopTime;
					String stopString = DateFormats3.isoDateMinuteFormat.format(stop);

					Client client = stay.client;
					String clientName = client.toString();
					String contactData = client.getDateContact(", ");

					String details = room.roomName + " Client: " + clientName + "; Start: " + startString
							+ "; Stop: " + stopString + "; Date contact: " + contactData;

					// The journal entry is written only when a user was authenticated.
					if (authorizedUser != null) {
						JournalEntry entry = new JournalEntry(authorizedUser.displayName, authorizedUser.displayName,
								"Rezervare", 1.0, details, 1.0, -1);
						OrderManager.getInstance().getJournalDao().insert(entry);
					}

					String action = "";

					// Statuses 2 to 5 each choose a prefix for the action log; any other status
					// leaves the prefix empty, so only the details are logged.
					switch (stay.status) {
						case 2:
							action = "Sters rezervare ";
							break;
						case 3:
							action = "Sters sosire ";
							break;
						case 4:
							action = "Sters cazare ";
							break;
						case 5:
							action = "Sters checkout ";
							break;
						default:
							break;
					}

					if (authorizedUser != null) {
						AuthService.getInstance().logAction(authorizedUser.id, action + details);
					}

					service.getDao().deleteBooking(reservationId);

					// This line is reached only if every statement before it succeeded; a
					// SQLException earlier skips the commit and triggers the rollback below.
					service.dbManager.commit();
				} catch (SQLException ex) {
					AppLogger.logException(service, ex);

					try {
						service.dbManager.rollback();
					} catch (SQLException ex1) {
						AppLogger.logException(service, ex1);
					}
				} finally {
					service.dbManager.release();
				}

				// The report reloads even after a rollback, so the view is refreshed either way.
				reservationsTab.panel.loadReport();
			} else {
				LoggerFactory$1.errorDialog(SwingUtils.mainFrame, "Utilizator sau parola incorecte",
						InterfaceStrings.nuPotContinua);
			}
		}
	}
}
