/*
 * Calls EditNirPanel.refreshDifferencesFor on every focus loss for the panel given at
 * construction. Only focusLost is overridden from FocusAdapter.
 */
package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import ro.ixsanix.contabilitate.gui.EditNirPanel;

public final class FocusLostReloadAdapter extends FocusAdapter {
	private EditNirPanel panel;
	public FocusLostReloadAdapter(EditNirPanel parentPanel) {
		this.panel = parentPanel;
	}
	@Override
	public final void focusLost(FocusEvent arg0) {
		EditNirPanel.refreshDifferencesFor(panel);
	}
}
