package unnamed;

import ro.ixsanix.facturi.gui.EasySellFacturiPanel;

public final class EasySellTabListener implements Refreshable2 {
	
	private EasySellFacturiPanel panel;
	
	public EasySellTabListener(EasySellFacturiPanel easySellFacturiPanel) {
		this.panel = easySellFacturiPanel;
	}

	@Override
	public final void refresh() {
		// Switches to the issued invoices tab and then adds the discount lines there.
		EasySellFacturiPanel.getContent(panel).setSelectedComponent(EasySellFacturiPanel.getFacturiEmisePanel(panel));
		EasySellFacturiPanel.getFacturiEmisePanel(panel).addDiscountLines();
	}
}
