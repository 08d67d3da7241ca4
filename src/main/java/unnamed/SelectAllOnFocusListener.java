/*
 * Selects all text of the field returned by getProdusFacturaLine1 when it gains focus, and clears
 * the selection with the empty range 0 to 0 when it loses focus.
 */
package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import ro.ixsanix.facturi.gui.AddFacturaPanel;

public final class SelectAllOnFocusListener implements FocusListener {
	private AddFacturaPanel panel;

	public SelectAllOnFocusListener(AddFacturaPanel panel) {
		this.panel = panel;
	}

	public final void focusGained(FocusEvent e) {
		AddFacturaPanel.getProdusFacturaLine1(panel).selectAll();
	}

	public final void focusLost(FocusEvent arg0) {
		AddFacturaPanel.getProdusFacturaLine1(panel).select(0, 0);
	}
}
