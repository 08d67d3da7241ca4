/*
 * Issues tickets to the client selected in the report's combo box after a series of checks and
 * confirmations. It asks for a ticket count, looks up the client's first card, and looks for
 * fidelity records newer than 12 hours. If either is missing, the user must confirm before going
 * on. Issuing also needs exactly one location, a parsable configured expiry date and a successful
 * authentication. Both warning texts are passed to issueTicket along with the ticket data.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JOptionPane;

import ro.ixsanix.restaurant.modules.fidelitybo.TombolaReport;
import ro.ixsanix.utils.Client;
import ro.prinezo.utils.noarch.Validators;

public final class TicketSaleListener implements ActionListener {
	private Component parent;
	private TombolaReport report;

	@Override
	public final void actionPerformed(final ActionEvent e) {
		// Both this check and a non-null selection must pass; otherwise the action ends without
		// any dialog.
		if (LoggerFactory$1.anythingButAllSelected(TombolaReport.getClientCombo(report))) {
			final Client client = (Client) TombolaReport.getClientCombo(report).getSelectedItem();
			if (client != null) {
				String ticketCountStr = JOptionPane.showInputDialog(parent, "Alege numarul de tichete pentru client", "");
				if (Validators.correctInteger(ticketCountStr)) {
					boolean clientCardInexistent = true;
					String clientCard = "-";
					PromotionCard card = null;
					final Vector results = PromotionService.getInstance().getClientCards(client.getId());
					if (results.size() > 0) {
						// Only the first card is used, since the loop breaks after it; clientCard
						// stays "-" when the client has none.
						for (final Iterator iter = results.iterator(); iter.hasNext();) {
							card = (PromotionCard) iter.next();
							clientCardInexistent = false;
							clientCard = card.cardCode;
							break;
						}
					}
					boolean clientMLInexistente = true;
					if (!clientCardInexistent) {
						// entries from the last 12 hours
						final Date cutOffDate = DateUtils.addMinutes(new Date(), -720);
						final Vector mlResults = FidelityService.getInstance().findRulesByEvent(client.getId());
						for (final Iterator iter = mlResults.iterator(); iter.hasNext();) {
							final FidelityRecord ml = (FidelityRecord) iter.next();
							// A record counts only when validFrom is strictly after the cutoff of
							// 720 minutes back.
							if (ml.validFrom.after(cutOffDate)) {
								clientMLInexistente = false;
								break;
							}
						}
					}
					// An empty text means the condition is met; issueTicket receives both texts,
					// so it gets the warnings the user confirmed.
					final String clientCardInexistentMsg = clientCardInexistent ? ("Clientul " + client + " nu are card !!") : "";
					final String mlInexistentMsg = clientMLInexistente ? ("Clientul " + client + " nu are puncte de intrare in ultimele 12h ") : "";
					// The confirm dialog appears only when something is missing, and declining
					// either one ends with an error.
					if (!clientCardInexistent || LoggerFactory$1.confirmDialog(parent, clientCardInexistentMsg, InterfaceStrings.confirmare)) {
						if (!clientMLInexistente || LoggerFactory$1.confirmDialog(parent, mlInexistentMsg, InterfaceStrings.confirmare)) {
							final Vector locations = OrderManager.getInstance().findLocations(-1);
							if (locations.size() == 1) {
								final Locatie location = (Locatie) locations.get(0);
								if (LoggerFactory$1.confirmDialog(parent, "Generam tichete pt clientul " + client + " pentru locatia " + location, InterfaceStrings.confirmare)) {
									Date startTombolaCurenta = null;
									try {
										// The configured expiry must be in dash format; a parse
										// failure is logged and aborts the issue.
										startTombolaCurenta = DateFormats3.dashDateFormat.parse(AppConfig3.getInstance().tombolaCurentaExpireDate);
									} catch (final ParseException e2) {
										AppLogger.logException(TombolaReport.class, e2);
										return;
									}
									final UserRecord utc = AuthService.getInstance().authenticate(SwingUtils.mainFrame, true, true);
									if (utc != null) {
										// The count was validated by correctInteger earlier, so
										// parseInt receives an integer string.
										if (ClientManager.getInstance().issueTicket(AppConfig3.getInstance().tombolaCurentaName, client, Integer.parseInt(ticketCountStr), clientCard, startTombolaCurenta, location, clientCardInexistentMsg, mlInexistentMsg, utc.id)) {
											LoggerFactory$1.okDialog(parent, InterfaceStrings.operatieExecutata, InterfaceStrings.succes);
										} else {
											LoggerFactory$1.errorDialog(parent, InterfaceStrings.operatieEsuata, InterfaceStrings.eroare);
										}
									} else {
										LoggerFactory$1.errorDialog(parent, InterfaceStrings.neautentificat, InterfaceStrings.nuPotContinua);
									}
								}
							} else {
								LoggerFactory$1.errorDialog(parent, "Numarul de locatii active trebuie sa fie 1 . Nu puteti adauga tichete de pe server !!", InterfaceStrings.nuPotContinua);
							}
						} else {
							LoggerFactory$1.errorDialog(parent, InterfaceStrings.nuPotContinua, InterfaceStrings.operatieEsuata);
						}
					} else {
						LoggerFactory$1.errorDialog(parent, InterfaceStrings.nuPotContinua, InterfaceStrings.operatieEsuata);
					}
				}
			}
		}
	}

	public TicketSaleListener(final TombolaReport report, final Component parent) {
		this.report = report;
		this.parent = parent;
	}
}
