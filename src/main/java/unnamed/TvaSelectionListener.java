/*
 * Fills the panel's Tva form when a row is selected, so the object must be a Tva. Changes to a row
 * are ignored.
 */
package unnamed;

import ro.ixsanix.restaurant.gui.shop.ShopBronzeModificationsPanel;
import ro.ixsanix.utils.tva.Tva;

public final class TvaSelectionListener implements RowSelectionListener {
	private ShopBronzeModificationsPanel panel;
	
	public TvaSelectionListener(ShopBronzeModificationsPanel panel) {
		this.panel=panel;
	}
	
	
	@Override
	public final void onSelected(Object obj) {
		Tva tva=(Tva)obj;
		ShopBronzeModificationsPanel.getTvaPanel(panel).fillForm(tva);
	}


	@Override
	public final void onChanged(Object obj, Object other, int index) {
	}

}
