/*
 * Row-selection listener that casts the selected record to PaymentType and passes it to the shop
 * panel's payment-type editor; onChanged does nothing.
 */
package unnamed;

import ro.ixsanix.restaurant.gui.shop.ShopModificationsPanel;

public final class ShopProductSelector implements RowSelectionListener
{
	private ShopModificationsPanel panel;

	public ShopProductSelector(ShopModificationsPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public final void onSelected(Object productRecord)
	{
		PaymentType product = (PaymentType) productRecord;
		ShopModificationsPanel.getPaymentTypeEditor(panel).populateFields(product);
	}

	@Override
	public final void onChanged(Object arg0, Object arg1, int arg2)
	{
	}
}
