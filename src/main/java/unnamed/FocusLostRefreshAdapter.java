/*
 * Calls EditNirPanel.refreshDifferencesFor on each focus loss. Extending FocusAdapter leaves focus
 * gain with the adapter's empty handler.
 */
package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import ro.ixsanix.contabilitate.gui.EditNirPanel;

public final class FocusLostRefreshAdapter extends FocusAdapter {
	private EditNirPanel panel;
	public FocusLostRefreshAdapter(EditNirPanel panel) {
		this.panel = panel;
	}
	@Override
	public final void focusLost(FocusEvent evt) {
		EditNirPanel.refreshDifferencesFor(panel);
	}
}
