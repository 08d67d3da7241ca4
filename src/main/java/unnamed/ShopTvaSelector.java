/*
 * Row-selection listener that fills the shop panel's Tva editor form from the selected Tva record;
 * change events are ignored.
 */
package unnamed;

import ro.ixsanix.restaurant.gui.shop.ShopModificationsPanel;
import ro.ixsanix.utils.tva.Tva;

public final class ShopTvaSelector implements RowSelectionListener
{
	private ShopModificationsPanel panel;

	public ShopTvaSelector(ShopModificationsPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public final void onSelected(Object tvaRecord)
	{
		Tva tva = (Tva) tvaRecord;
		ShopModificationsPanel.getTvaEditor(panel).fillForm(tva);
	}

	@Override
	public final void onChanged(Object arg0, Object arg1, int arg2)
	{
	}
}
