/*
 * Selects all text in the agency combo whenever it gains focus, so typing replaces the previous
 * entry; losing focus does nothing.
 */
package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class AgencyFocusListener implements FocusListener {
	private ReservationPanel target;

	AgencyFocusListener(ReservationPanel target) {
		this.target = target;
	}

	public final void focusGained(FocusEvent e) {
		target.agentii.selectAllText();
	}

	public final void focusLost(FocusEvent e) {
	}
}
