/*
 * When an edit finishes, refresh brings the given report component back to the front of the
 * panel's tabs. It does not reload any data itself.
 */
package unnamed;

import ro.ixsanix.clienti.gui.PersJuridicaReport;
import ro.ixsanix.restaurant.gui.shop.ShopBronzeModificationsPanel;

public final class ModificationsTabListener implements EditDoneCallback {
	private PersJuridicaReport report;
	private ShopBronzeModificationsPanel panel;
	
	public ModificationsTabListener(ShopBronzeModificationsPanel panel,
		PersJuridicaReport report) {
		
		this.panel=panel;
		this.report=report;
	}
	
	
	@Override
	public final void refresh() {
		ShopBronzeModificationsPanel.getTabs(panel)
			.setSelectedComponent(report);
	}

}
