package unnamed;

import ro.ixsanix.facturi.gui.EasySellFacturiPanel;

public final class EasySellSelectionListener implements SelectionListener2 {
	
	private EasySellFacturiPanel panel;
	
	public EasySellSelectionListener(EasySellFacturiPanel easySellFacturiPanel) {
		this.panel = easySellFacturiPanel;
		
	}

	@Override
	public final void onChanged(Object evt, Object source, int type_) {
	}

	@Override
	public final void onSelected(Object selected) {
		// Assumes every selection is an Invoice2; anything else throws ClassCastException.
		Invoice2 fp = (Invoice2) selected;
		EasySellFacturiPanel.getAddFacturaPanel(panel).loadInvoice(fp);
		EasySellFacturiPanel.getContent(panel).setSelectedComponent(EasySellFacturiPanel.getAddFacturaPanel(panel));
	}

}
