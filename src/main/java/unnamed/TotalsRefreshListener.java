/*
 * Does the same as InvoiceRefreshListener: each event refreshes the products model of the panel
 * given at construction.
 */
package unnamed;

import ro.ixsanix.facturi.gui.AddFacturaPanel;

public final class TotalsRefreshListener implements IntEventListener {
	
	private AddFacturaPanel panel;

	public TotalsRefreshListener(AddFacturaPanel addFacturaPanel) {
		panel = addFacturaPanel;
	}

	@Override
	public final void onEvent() {
		AddFacturaPanel.refreshProductsModel(panel);		
	}
}
