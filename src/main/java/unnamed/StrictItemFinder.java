package unnamed;

import java.util.Vector;

/**
 * Returns the index of the first PromoItem matching the given item on category, type, unit price,
 * required and applyOnce, with discounts of the same sign; returns -1 otherwise. It is stricter
 * than LooseItemFinder through the two boolean flags.
 */
public final class StrictItemFinder implements ItemFinder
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

				if (promoItem.category == current.category
					&& promoItem.type == current.type
					&& promoItem.unitPrice == current.unitPrice
					&& promoItem.required == current.required
					&& promoItem.applyOnce == current.applyOnce
					&& (promoItem.discount >= 0 && current.discount >= 0 || promoItem.discount < 0 && current.discount < 0)
				)
					return i;
			}
		}

		return -1;
	}
}
