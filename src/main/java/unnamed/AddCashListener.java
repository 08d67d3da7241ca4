/*
 * Asks for a numeric amount in a dialog prefilled with "0" and passes the parsed value to the
 * screen logic's showWeight. Text that the double validator rejects produces an error dialog
 * instead.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import ro.prinezo.utils.noarch.Validators;

final class AddCashListener implements ActionListener {
	private LoadingDockPanel orderScreen;

	private JPanel panel;

	AddCashListener(LoadingDockPanel orderScreen, JPanel panel) {
		this.orderScreen = orderScreen;
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		String s = "0";
		s = JOptionPane.showInputDialog(panel, InterfaceStrings.valoareIncarcaCasa, s);
		// Validation comes before parsing, so NumberParser.parseDouble only receives text that
		// correctDouble has accepted.
		if (Validators.correctDouble(s)) {
			double d = NumberParser.parseDouble(s);
			orderScreen.logic.showWeight(d);

		} else {
			LoggerFactory$1.errorDialog(panel, "Valoare incorecta", InterfaceStrings.nuPotContinua);
			return;
		}
	}
}
