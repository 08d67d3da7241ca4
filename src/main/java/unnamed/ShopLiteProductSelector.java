/*
 * Row-selection listener that casts the selected record to PaymentType and loads it into the
 * panel's payment-type editor; change events are ignored.
 */
package unnamed;

import ro.ixsanix.restaurant.gui.shop.ShopLiteModificationsPanel;

public final class ShopLiteProductSelector implements RowSelectionListener
{
	private ShopLiteModificationsPanel panel;

	public ShopLiteProductSelector(ShopLiteModificationsPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public final void onSelected(Object productRecord)
	{
		PaymentType product = (PaymentType) productRecord;
		ShopLiteModificationsPanel.getPaymentTypeEditor(panel).populateFields(product);
	}

	@Override
	public final void onChanged(Object arg0, Object arg1, int arg2)
	{
	}
}
