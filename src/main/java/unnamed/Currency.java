/*
 * Mutable currency record used as the row type by CurrencyDao and as the row object of the
 * currency table.
 */
package unnamed;

import java.util.Objects;

public final class Currency
{
	/**
	 * Sentinel compared against the currency id of a product to mean that none is set.
	 */
	public static int NO_ID = -1;
	public int id;
	public String name;
	public boolean selected;
	public Double value;

	public Currency()
	{

	}

	public Currency(final String name, final boolean selected, final Double value)
	{
		super();
		this.name = name;
		this.selected = selected;
		this.value = value;

	}

	@Override
	public final String toString()
	{
		return name;
	}

	@Override
	public final boolean equals(final Object obj)
	{
		if (obj instanceof Currency)
		{
			final Currency other = (Currency) obj;
			// All four fields must match, the same fields hashCode combines, so equal objects get
			// equal hashes.
			if (id == other.id && name.equals(other.name) && selected == other.selected
					&& value.equals(other.value))
			{
				return true;
			}
		}
		return false;
	}

	@Override
	public final int hashCode()
	{
		return Objects.hash(id, name, selected, value);
	}
}
