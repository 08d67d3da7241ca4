/*
 * Colors table rows by their PromoItem flags, and the first match wins: required is green, enabled
 * yellow and applyOnce red. Other rows are white, as are indexes at or past the row count.
 */
package unnamed;

import java.awt.Color;

final class RowColorProvider implements OrderViewModel
{
	private AbstractSalesTableModel table;

	RowColorProvider(AbstractSalesTableModel tableModel)
	{
		this.table = tableModel;
	}

	@Override
	public final Color getRowColor(int index)
	{
		AbstractSalesTableModel salesTable;
		if (index < (salesTable = this.table).getRowCount())
		{
			PromoItem promoItem;
			if ((promoItem = salesTable.getSale(index)).required)
			{
				return Color.GREEN;
			}
			else if (promoItem.enabled)
			{
				return Color.YELLOW;
			}
			else if (promoItem.applyOnce)
			{
				return Color.RED;
			}
		}
		return Color.WHITE;
	}
}
