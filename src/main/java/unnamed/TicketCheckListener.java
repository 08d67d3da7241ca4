/*
 * Checks a ticket by prompting in turn for lot number, ticket index, location, expiry date and
 * issue date. It stops with an error dialog at the first invalid entry. From the lot, index,
 * location and expiry it regenerates the ticket code and asks the user to compare it with the
 * printed one. If the codes match, the ticket counts for the current draw only when it was issued
 * on or after the configured start day.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.util.Date;
import java.util.Vector;

import javax.swing.JOptionPane;

import ro.prinezo.utils.noarch.Validators;

public final class TicketCheckListener implements ActionListener {
	private Component parent;

	@Override
	public final void actionPerformed(final ActionEvent e) {
		final String tombolaCurenta = JOptionPane.showInputDialog(parent, "Introduceti nr lot", "");
		if (Validators.correctInteger(tombolaCurenta)) {
			final String ticketIndexStr = JOptionPane.showInputDialog(parent, "Introduceti Indexul tichetului ( _X_ / Y ", "");
			if (Validators.correctInteger(ticketIndexStr)) {
				final String locatie = JOptionPane.showInputDialog(parent, "Introduceti locatia exact ca pe bon", "");
				if (Validators.correctString(locatie)) {
					final String dataTombola = JOptionPane.showInputDialog(parent, "Introduceti data expirarii in format zz-ll-aaaa", "");
					if (Validators.correctDate(dataTombola, DateFormats3.dashDateFormat)) {
						final String dataEmitere = JOptionPane.showInputDialog(parent, "Introduceti data emiterii in format zz-ll-aaaa", "");
						if (Validators.correctDate(dataEmitere, DateFormats3.dashDateFormat)) {
							try {
								// last millisecond of the issue day
								final Date dataEmitereDate = DateUtils.addMillis(LoggerFactory$1.addDaysToDate(DateUtils.startOfDay(DateFormats3.dashDateFormat.parse(dataEmitere)), 1), -1L);
								final Vector codeList = new Vector();
								// The parsed integers lose leading zeros, so lot "007" and index
								// "03" contribute "7" and "3"; location and expiry are used
								// exactly as typed.
								codeList.add(ClientManager.getInstance().generateTicketCode(locatie + Integer.parseInt(tombolaCurenta) + dataTombola + Integer.parseInt(ticketIndexStr)));
								if (LoggerFactory$1.confirmDialog(parent, "Comparati codul de pe bon cu " + codeList.get(0) + " . Sunt identice ", InterfaceStrings.confirmare)) {
									final Date startTombola = DateUtils.startOfDay(ClientManager.getInstance().getTombolaStartDate());
									// With no start date the check stops before the comparison,
									// and the message names the config key.
									if (startTombola == null) {
										LoggerFactory$1.errorDialog(parent, "Setare incorecta program : fidelitateTombolaStartDateTicheteValide", "Contactati suportul tehnic");
										return;
									}
									// Midnight of the start day is compared with the last ms of
									// the issue day, so a ticket passes when its issue day is the
									// start day or later.
									if (startTombola.before(dataEmitereDate)) {
										LoggerFactory$1.okDialog(parent, "Felicitari, tichet valid pentru extragerea curenta ", InterfaceStrings.succes);
									} else {
										LoggerFactory$1.errorDialog(parent, "Tichet valid dar emis (" + DateFormats3.dashDateFormat.format(dataEmitereDate) + ") inainte de data de start a tichetelor ce intra in extragerea curenta (" + DateFormats3.dashDateFormat.format(startTombola) + ")", InterfaceStrings.eroare);
									}
								} else {
									LoggerFactory$1.errorDialog(parent, "Atentie, posibilitate frauda", InterfaceStrings.eroare);
								}
							} catch (final ParseException e1) {
								AppLogger.logException("TombolaReport", e1);
							}
						} else {
							LoggerFactory$1.errorDialog(parent, "Format data incorect, incercati din nou cu data de forma dd-MM-yyyy", InterfaceStrings.nuPotContinua);
						}
					} else {
						LoggerFactory$1.errorDialog(parent, "Format data incorect, incercati din nou cu data de forma dd-MM-yyyy", InterfaceStrings.nuPotContinua);
					}
				} else {
					LoggerFactory$1.errorDialog(parent, "Valoare incorecta", InterfaceStrings.nuPotContinua);
				}
			} else {
				LoggerFactory$1.errorDialog(parent, "Valoare incorecta", InterfaceStrings.nuPotContinua);
			}
		} else {
			LoggerFactory$1.errorDialog(parent, "Valoare incorecta", InterfaceStrings.nuPotContinua);
		}
	}

	public TicketCheckListener(final Component component) {
		parent = component;
	}
}
