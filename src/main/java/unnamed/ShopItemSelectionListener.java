/*
 * Fills the panel's payment type form when a row is selected, so the object must be a PaymentType.
 * Changes to a row are ignored.
 */
package unnamed;

import ro.ixsanix.restaurant.gui.shop.ShopBronzeModificationsPanel;

public final class ShopItemSelectionListener implements RowSelectionListener {
	private ShopBronzeModificationsPanel panel;
	
	public ShopItemSelectionListener(ShopBronzeModificationsPanel panel) {
		this.panel=panel;
	}
	
	
	@Override
	public final void onSelected(Object obj) {
		PaymentType metoda=(PaymentType)obj;
		ShopBronzeModificationsPanel.getPaymentTypePanel(panel).populateFields(metoda);
	}


	@Override
	public final void onChanged(Object obj, Object other, int index) {
	}

}
