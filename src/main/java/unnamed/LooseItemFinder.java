/*
 * Returns the index of the first PromoItem that matches the given item on category, type and unit
 * price, with discounts of the same sign; returns -1 when none matches.
 */
package unnamed;

import java.util.Vector;

public final class LooseItemFinder implements ItemFinder
{
	@Override
	public final int locate(PromoItem item, Vector promoItems)
	{
		for (int i = 0; i < promoItems.size(); i++)
		{
			final PromoItem current = (PromoItem) promoItems.elementAt(i);

			// A null item fails instanceof, so the result is -1.
			if (item instanceof PromoItem)
			{
				final PromoItem promoItem = item;

				// Zero counts as non-negative: discounts 0 and 5 match, -2 and 3 do not.
				if ( promoItem.category == current.category
					&& promoItem.type == current.type
					&& promoItem.unitPrice == current.unitPrice
					&& (promoItem.discount >= 0 && current.discount >= 0 || promoItem.discount < 0 && current.discount < 0)
				)
					return i;
			}
		}

		return -1;
	}
}
