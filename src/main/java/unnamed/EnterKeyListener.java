/*
 * When the Enter key is released, the panel looks up a product by its barcode text. If a product
 * is found, its details and unit of measure are filled in; otherwise the product fields are
 * cleared. Other keys, and the typed and pressed events, do nothing.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import ro.ixsanix.facturi.gui.AddFacturaPanel;

public final class EnterKeyListener implements KeyListener {
	private AddFacturaPanel panel;

	public EnterKeyListener(AddFacturaPanel panel) {
		this.panel = panel;
	}

	public final void keyTyped(KeyEvent arg0) {
	}

	public final void keyPressed(KeyEvent arg0) {
	}

	public final void keyReleased(KeyEvent keyEvent) {
		switch (keyEvent.getKeyCode()) {
		case KeyEvent.VK_ENTER: {
			if (AddFacturaPanel.findProductByCodBare(panel)) {
				AddFacturaPanel.fillProductDetailsFor(panel, false);
				AddFacturaPanel.updateUmFor(panel);
			} else {
				AddFacturaPanel.clearProductFieldsFor(panel);
			}
		}
			break;
		}
	}
}
