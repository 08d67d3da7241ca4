/*
 * Row-selection listener that fills the panel's Tva editor form from the selected Tva record;
 * change events do nothing.
 */
package unnamed;

import ro.ixsanix.restaurant.gui.shop.ShopLiteModificationsPanel;
import ro.ixsanix.utils.tva.Tva;

public final class ShopLiteTvaSelector implements RowSelectionListener
{
	private ShopLiteModificationsPanel panel;

	public ShopLiteTvaSelector(ShopLiteModificationsPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public final void onSelected(Object tvaRecord)
	{
		Tva tva = (Tva) tvaRecord;
		ShopLiteModificationsPanel.getTvaEditor(panel).fillForm(tva);
	}

	@Override
	public final void onChanged(Object arg0, Object arg1, int arg2)
	{
	}
}
