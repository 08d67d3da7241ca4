/*
 * Mouse listener that sends each press, not a full click, to FidelityFoPanel.handlePanelClick for
 * the panel given at construction.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import ro.ixsanix.restaurant.modules.fidelityfo.FidelityFoPanel;

/**
 * The other mouse events keep MouseAdapter's empty defaults.
 */
public final class FidelityMouseAdapter extends MouseAdapter {
	private FidelityFoPanel panel;

	public FidelityMouseAdapter(FidelityFoPanel panel) {
		this.panel = panel;
	}

	public final void mousePressed(MouseEvent event) {
		FidelityFoPanel.handlePanelClick(this.panel);
	}
}
