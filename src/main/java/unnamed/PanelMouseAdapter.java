package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import ro.ixsanix.restaurant.modules.fidelityfo.FidelityFoPanel;

/**
 * Mouse presses on the attached component go to the panel's click handler, like
 * FidelityMouseAdapter.
 */
public final class PanelMouseAdapter extends MouseAdapter {
	private FidelityFoPanel panel;

	public PanelMouseAdapter(FidelityFoPanel panel) {
		this.panel = panel;
	}

	public final void mousePressed(MouseEvent event) {
		FidelityFoPanel.handlePanelClick(this.panel);
	}
}
