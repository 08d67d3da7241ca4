/*
 * Selects the full text of the field returned by getPretCuTva when it gains focus. Losing focus
 * does nothing, so the selection is left as it was.
 */
package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import ro.ixsanix.facturi.gui.AddFacturaPanel;

public final class ValueSelectAllFocusListener implements FocusListener {
	private AddFacturaPanel panel;

	public ValueSelectAllFocusListener(AddFacturaPanel panel) {
		this.panel = panel;
		
	}

	public final void focusGained(FocusEvent packet) {
		AddFacturaPanel.getPretCuTva(panel).setSelectionStart(0);
		// The end is taken from the current text length, so an empty field selects the range 0 to
		// 0.
		AddFacturaPanel.getPretCuTva(panel).setSelectionEnd(AddFacturaPanel.getPretCuTva(panel).getText().length());
	}

	public final void focusLost(FocusEvent arg0) {
	}
}
