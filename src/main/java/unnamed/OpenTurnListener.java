/*
 * Opens the hotel shift: with no confirmation, it authenticates a user over the main frame and
 * passes that user, the value false and the component to generateShiftReport. A failed login shows
 * an error instead.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;

public final class OpenTurnListener implements ActionListener {
	private JComponent component;

	public OpenTurnListener(JComponent aComponent) {
		this.component = aComponent;
	}

	@Override
	public final void actionPerformed(ActionEvent ev) {
		UserRecord currentUser = AuthService.getInstance().authenticate(SwingUtils.mainFrame);

		if (currentUser == null) {
			LoggerFactory$1.errorDialog(component, InterfaceStrings.utilizatorSauParolaIncorecta,
					InterfaceStrings.nuPotContinua);

			return;
		}

		CalendarService.getInstance().generateShiftReport(currentUser, false, component);
	}
}
