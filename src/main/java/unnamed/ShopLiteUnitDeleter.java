/*
 * Row-selection listener that asks for confirmation in a dialog over the main frame. If the user
 * agrees, it deletes the selected Unit through UnitsManager and refreshes the panel's units list;
 * declining changes nothing. Change events are ignored.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import ro.ixsanix.restaurant.gui.shop.ShopLiteModificationsPanel;

public final class ShopLiteUnitDeleter implements RowSelectionListener
{
	private ShopLiteModificationsPanel panel;

	public ShopLiteUnitDeleter(ShopLiteModificationsPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public final void onSelected(Object cl)
	{
		if (LoggerFactory$1.confirmDialog(SwingUtils.mainFrame,
				InterfaceStrings.unitateMasuraStergem,
				InterfaceStrings.confirmare)) {
			UnitsManager.getInstance().deleteUnit((Unit) cl);
			ShopLiteModificationsPanel.getUnitsList(panel).refresh();
		}
	}

	@Override
	public final void onChanged(Object arg0, Object arg1, int arg2)
	{
	}
}
