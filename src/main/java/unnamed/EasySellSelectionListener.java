/*
 * Row-selection listener for the EasySell invoices panel. A selected invoice is loaded into the
 * panel's add-invoice form, and that form's tab is then brought to the front; change notifications
 * are ignored.
 */
package unnamed;

import ro.ixsanix.facturi.gui.EasySellFacturiPanel;

public final class EasySellSelectionListener implements RowSelectionListener {
	
	private EasySellFacturiPanel panel;
	
	public EasySellSelectionListener(EasySellFacturiPanel easySellFacturiPanel) {
		this.panel = easySellFacturiPanel;
		
	}

	@Override
	public final void onChanged(Object evt, Object source, int type_) {
	}

	@Override
	public final void onSelected(Object selected) {
		// Assumes every selection is an IssuedInvoice; anything else throws ClassCastException.
		IssuedInvoice fp = (IssuedInvoice) selected;
		EasySellFacturiPanel.getAddFacturaPanel(panel).loadInvoice(fp);
		// The invoice is loaded before the tab switch, so the form already holds it when it is
		// shown.
		EasySellFacturiPanel.getContent(panel).setSelectedComponent(EasySellFacturiPanel.getAddFacturaPanel(panel));
	}

}
