/*
 * Event listener that rebuilds the products model of the add-invoice panel it was given each time
 * an event fires.
 */
package unnamed;

import ro.ixsanix.facturi.gui.AddFacturaPanel;

public final class InvoiceRefreshListener implements IntEventListener {
	
	private AddFacturaPanel panel;

	public InvoiceRefreshListener(AddFacturaPanel addFacturaPanel) {
		panel = addFacturaPanel;
	}

	@Override
	public final void onEvent() {
		AddFacturaPanel.refreshProductsModel(panel);		
	}
}
