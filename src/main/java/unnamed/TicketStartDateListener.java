/*
 * Asks for the date from which tickets count for the next draw, prefilled with today's date. It
 * stores the date in the configuration under fidelitateTombolaStartDateTicheteValide. An existing
 * value is updated, otherwise a new entry is saved, and the change is committed through the
 * ClientManager session.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.util.Date;

import javax.swing.JOptionPane;

import ro.prinezo.utils.noarch.Validators;

public final class TicketStartDateListener implements ActionListener {
	private Component parent;

	@Override
	public final void actionPerformed(final ActionEvent e) {
		final String startTicketStr = JOptionPane.showInputDialog(parent, "Tichetele valide pt urmatoarea extragere vor fi cele generate dupa : ", DateFormats3.dashDateFormat.format(new Date()));
		if (Validators.correctDate(startTicketStr, DateFormats3.dashDateFormat)) {
			final ClientManager m = ClientManager.getInstance();
			try {
				final AppConfig config = AppConfig.getInstance();
				// The null default tells a missing key, which needs saveConfig, from an existing
				// one, which needs updateConfigValue.
				if (config.getStringWithDefault("fidelitateTombolaStartDateTicheteValide", null) != null) {
					AppConfig.getInstance().updateConfigValue("fidelitateTombolaStartDateTicheteValide", startTicketStr);
				} else {
					AppConfig.getInstance().saveConfig("fidelitateTombolaStartDateTicheteValide", startTicketStr, false);
				}
				m.sessionManager.commit();
			} catch (final SQLException ex) {
				AppLogger.logException(m, ex);
				try {
					m.sessionManager.rollback();
				} catch (final SQLException s) {
					AppLogger.logException(m, ex);
					return;
				}
			} finally {
				m.sessionManager.close();
			}
		} else {
			LoggerFactory$1.errorDialog(parent, "Format data incorect", InterfaceStrings.nuPotContinua);
		}
	}

	public TicketStartDateListener(final Component parent) {
		this.parent = parent;
	}
}
