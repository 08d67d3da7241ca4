/*
 * Callback run when an edit is done; it hands the EasySell panel back from the editing form to its
 * issued-invoices view.
 */
package unnamed;

import ro.ixsanix.facturi.gui.EasySellFacturiPanel;

public final class EasySellTabListener implements EditDoneCallback {
	
	private EasySellFacturiPanel panel;
	
	public EasySellTabListener(EasySellFacturiPanel easySellFacturiPanel) {
		this.panel = easySellFacturiPanel;
	}

	@Override
	public final void refresh() {
		// Switches to the issued invoices tab and reloads its data.
		EasySellFacturiPanel.getContent(panel).setSelectedComponent(EasySellFacturiPanel.getFacturiEmisePanel(panel));
		EasySellFacturiPanel.getFacturiEmisePanel(panel).refresh();
	}
}
