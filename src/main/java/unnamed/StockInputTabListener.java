/*
 * Row-selection listener that ignores selection events. On a change it passes the row, data and id
 * to StockInput.edit, then selects that StockInput component in the panel's tabs.
 */
package unnamed;

import ro.ixsanix.restaurant.gui.shop.ShopLiteModificationsPanel;
import ro.ixsanix.stocks.gui.StockInput;

public final class StockInputTabListener implements RowSelectionListener
{
	private StockInput stockInput;
	private ShopLiteModificationsPanel panel;

	public StockInputTabListener(ShopLiteModificationsPanel panel2,
			StockInput stockInput2)
	{
		panel = panel2;
		stockInput = stockInput2;
	}

	@Override
	public final void onSelected(Object obj)
	{
	}

	@Override
	public final void onChanged(Object row, Object data, int id)
	{
		stockInput.edit(row, data, id);
		ShopLiteModificationsPanel.getTabs(panel).setSelectedComponent(stockInput);
	}
}
