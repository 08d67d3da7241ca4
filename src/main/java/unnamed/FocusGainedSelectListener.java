/*
 * Selects all text in the panel's getCantitateNeta field whenever the listened component gains
 * focus, whichever component that is. Losing focus does nothing.
 */
package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import ro.ixsanix.contabilitate.gui.EditNirPanel;

public final class FocusGainedSelectListener implements FocusListener {
	private EditNirPanel panel;
	public FocusGainedSelectListener(EditNirPanel parentPanel) {
		this.panel = parentPanel;
	}
	@Override
	public final void focusLost(FocusEvent arg0) {
		// ignore
	}
	@Override
	public final void focusGained(FocusEvent arg0) {
		AppUtils.selectAllText(EditNirPanel.getCantitateNeta(panel));
	}
}
