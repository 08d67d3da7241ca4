/*
 * When the getCodBareText field gains focus, its whole text is selected, so typing or a new scan
 * replaces it. Empty text is left unselected.
 */
package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import ro.ixsanix.facturi.gui.AddFacturaPanel;

public final class SelectAllTextFocusAdapter extends FocusAdapter {
	private AddFacturaPanel panel;

	public SelectAllTextFocusAdapter(AddFacturaPanel panel) {
		this.panel = panel;
	}

	public final void focusGained(FocusEvent evt) {
		String text = AddFacturaPanel.getCodBareText(panel).getText();
		if (text.length() > 0) {
			AddFacturaPanel.getCodBareText(panel).setSelectionStart(0);
			AddFacturaPanel.getCodBareText(panel).setSelectionEnd(text.length());
		}
	}
}
