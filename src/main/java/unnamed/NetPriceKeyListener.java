/*
 * Key listener on the net price field. Its release handler lets the panel recompute whether the
 * gross price field may be edited; press and typed events are ignored.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import ro.ixsanix.facturi.gui.AddFacturaPanel;

/**
 * On every key release, asks the panel to re-check whether the gross price field is enabled.
 */
public final class NetPriceKeyListener implements KeyListener {
	private AddFacturaPanel panel;

	public NetPriceKeyListener(AddFacturaPanel panel) {
		this.panel = panel;
	}
	
	public final void keyPressed(KeyEvent e) {
	}
	public final void keyReleased(KeyEvent e) {
		// Release is used because by then the field's text already holds the change made by the
		// key.
		AddFacturaPanel.enablePriceCuTva(panel);
	}
	public final void keyTyped(KeyEvent e) {
	}
}
