/*
 * Event listener that, each time it fires, has AddFacturaPanel reload the warehouses of the panel
 * given at construction.
 */
package unnamed;

import ro.ixsanix.facturi.gui.AddFacturaPanel;

public final class ClientRefreshListener implements IntEventListener {

	private AddFacturaPanel panel;

	public ClientRefreshListener(AddFacturaPanel panel2) {
		panel = panel2;
	}

	@Override
	public final void onEvent() {
		AddFacturaPanel.reloadWarehouses(panel);
		
	}
}
