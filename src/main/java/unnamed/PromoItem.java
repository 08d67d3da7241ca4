/*
 * Holds one promotion line item: its discounts, unit price and threshold, the product, client and
 * promotion it refers to, grouping data and a vector of ids. It offers an HTML label and a
 * total-discount helper. duplicate and clone make a partial copy. Items sort by sort key, then
 * position, client and creation time. equals compares a subset of fields and ignores ids.
 */
package unnamed;

import java.util.Vector;

public final class PromoItem implements Comparable
{
	public int minItems, groupId;
	public int quantityLimit;
	public String label = "";
	public boolean required;
	// -------------------------------------------------------
	public int sortKey = -1; // cheia de sortare
	public int category;
	// -------------------------------------------------------
	public String notes = "";
	public int usageCount = 0;
	public boolean applyOnce;
	/**
	 * Filled through addId; getFirstId reads element 0.
	 */
	public Vector<Integer> ids = new Vector<Integer>();
	// --------------------------------------------------------
	public boolean enabled;
	public long createdAt;
	public int position, rank, lineNumber;
	public int type;
	public double discount, extraDiscount;
	/**
	 * All three start at -1; the long constructor sets promotionId and clientId but never
	 * productId.
	 */
	public int productId = -1, promotionId = -1, clientId = -1;
	/**
	 * maxValue and minValue start at -1; the other three start at 0.
	 */
	public double surcharge, unitPrice, threshold, maxValue = -1, minValue = -1;
	public String description, productName, sectionName, code;
	public int maxUses = -1;
	public boolean groupable = false;
	public String reference = null;

	public PromoItem()
	{
		// empty ctor
	}

	/**
	 * Fields outside the parameters, such as required, applyOnce, productId, maxUses and ids, keep
	 * their defaults.
	 */
	public PromoItem(double discount, double extraDiscount, double surcharge, int rank, int category, int sortKey, int type, int promotionId, int position, int clientId, String description,
		double threshold, double unitPrice, String productName, String sectionName, String code, long createdAt, int usageCount, boolean groupable, int groupId, int minItems)
	{
		this.discount = discount;
		this.extraDiscount = extraDiscount;
		this.surcharge = 0;
		this.rank = rank;
		this.category = category;
		this.sortKey = sortKey;
		this.type = type;
		this.promotionId = promotionId;
		this.position = position;
		this.clientId = clientId;
		this.description = description;
		this.threshold = threshold;
		this.unitPrice = unitPrice;
		this.productName = productName;
		this.sectionName = sectionName;
		this.code = code;
		this.createdAt = createdAt;
		this.usageCount = usageCount;
		this.groupable = groupable;
		this.groupId = groupId;
		this.minItems = minItems;
	}

	public final void addId( int id)
	{
		this.ids.add( id);
	}

	public final int getFirstId()
	{
		// An empty id vector yields -1.
		if ( this.ids.size() > 0)
			return this.ids.get( 0);
		else
			return -1;
	}

	public final boolean hasNoDiscount()
	{
		// Exact zero checks: negative values count as a discount here.
		return this.discount == 0 && this.extraDiscount == 0;
	}

	// afiseaza pret si procent discount
	public final String toHtml()
	{
		// Only positive amounts appear, for example discount 2 and extra 1 give the formatted 2, "
		// + ", then the formatted 1 in bold red; both zero give an empty html pair.
		String s = "<html>";
		if ( this.discount > 0)
			s += AppUtils.formatCurrency(this.discount);
		if ( this.discount > 0 && this.extraDiscount > 0)
			s += " + ";
		if ( this.extraDiscount > 0)
			s += "<strong><font color=\"red\">" + AppUtils.formatCurrency(this.extraDiscount) + "</font></strong>";
		s += "</html>";
		return s;
	}

	// total discount
	public final double totalDiscount()
	{
		// Example: discount 0.1 and extra 0.05 on unit price 20 give about 3.
		return (this.discount + this.extraDiscount) * this.unitPrice;
	}

	// metoda de clonare
	public final PromoItem duplicate()
	{
		// Copies pricing, ordering and grouping fields only; ids, code, required, applyOnce,
		// productId and usageCount get their defaults in the copy.
		final PromoItem p = new PromoItem();
		p.unitPrice = this.unitPrice;
		p.sortKey = this.sortKey;
		p.description = this.description;
		p.clientId = this.clientId;
		p.promotionId = this.promotionId;
		p.discount = this.discount;
		p.extraDiscount = this.extraDiscount;
		p.type = this.type;
		p.productName = this.productName;
		p.sectionName = this.sectionName;
		p.category = this.category;
		p.createdAt = this.createdAt;
		p.threshold = this.threshold;
		p.surcharge = this.surcharge;
		p.position = this.position;
		p.rank = this.rank;

		p.minItems = this.minItems;
        p.groupId = this.groupId;
    	p.groupable = this.groupable;

		return p;
	}

	// metoda de comparare
	@Override
	public final int compareTo(Object o)
	{
		// Differences are returned by subtraction, for example equal sort keys and positions 3 and
		// 5 give -2; a non-PromoItem argument gives -1.
		if ( o instanceof PromoItem)
		{
			final PromoItem a = this;
			final PromoItem b = (PromoItem) o;
			if ( a.sortKey == b.sortKey)
			{
				if ( a.position == b.position)
				{
					if ( a.clientId == b.clientId)
					{
						// Remaining ties are ordered by creation time.
						return a.createdAt < b.createdAt ? -1 : (a.createdAt == b.createdAt ? 0 : 1);
					}
					else
						return a.clientId - b.clientId;
				}
				else
					return a.position - b.position;
			}
			else
				return a.sortKey - b.sortKey;
		}
		else
			return -1;
	}

	// metoda de comparare
	@Override
	public final boolean equals( Object o)
	{
		if ( o instanceof PromoItem)
		{
			final PromoItem b = (PromoItem) o;

			// Descriptions match when both are null or equal, and discounts match by sign only, so
			// 0 and 4 pass while -1 and 4 fail.
			return b.category == this.category
				&& b.type == this.type
				&& b.unitPrice == this.unitPrice
				&& b.sortKey == this.sortKey
				&& b.clientId == this.clientId
				&& b.required == this.required
				&& b.groupId == this.groupId
				&& (b.description != null && this.description != null && b.description.equals(this.description)
					|| b.description == null && this.description == null)
				&& (b.discount >= 0 && this.discount >= 0 || b.discount < 0 && this.discount < 0)
			;
		}
		else
			return false;
	}

	// metoda de clonare
	@Override
	public final Object clone()
	{
		// Returns duplicate's partial copy rather than a field-by-field clone.
		return this.duplicate();
	}
}
