/*
 * Closes the hotel shift: after a confirmation it authenticates a user over the main frame and
 * passes that user, the value true and the given component to CalendarService.generateShiftReport.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;

import ro.ixsanix.restaurant.modules.rezervari.ListaRezervariPanel;

public final class CloseTurnListener implements ActionListener {
	private JComponent component;

	private ListaRezervariPanel panel;

	public CloseTurnListener(ListaRezervariPanel panel, JComponent component) {
		this.panel = panel;
		this.component = component;
	}

	@Override
	public final void actionPerformed(ActionEvent ev) {
		if (LoggerFactory$1.confirmDialog(ListaRezervariPanel.getParentComponent(panel), "Inchidem tura hoteliera ",
				InterfaceStrings.confirmare)) {
			UserRecord currentUser = AuthService.getInstance().authenticate(SwingUtils.mainFrame);

			// A null user means authentication failed, so the handler shows an error on the
			// component and returns before any report is generated.
			if (currentUser == null) {
				LoggerFactory$1.errorDialog(component, InterfaceStrings.utilizatorSauParolaIncorecta,
						InterfaceStrings.nuPotContinua);

				return;
			}

			CalendarService.getInstance().generateShiftReport(currentUser, true, component);
		}
	}
}
