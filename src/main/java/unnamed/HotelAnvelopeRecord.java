/*
 * Holds one tyre hotel record that is shown and searched by its display name, and counts as equal
 * to another record only when their ids match.
 */
package unnamed;

public final class HotelAnvelopeRecord implements FullNamed
{
	public HotelAnvelopeRecord(int id, String code, String siz, String displayName, String brand, String model)
	{
		this.id = id;
		this.code = code;
		this.size = siz;
		this.displayName = displayName;
		this.brand = brand;
		this.model = model;
	}

	int		id;
	String	displayName;
	String	brand;
	String	model;
	String	size;
	String	code;

	// the Model box's search text: the name it shows
	@Override
	public String getFullNameLowerCase()
	{
		// displayName must be non-null, since it is lowercased without a check.
		return this.displayName.toLowerCase();
	}

	@Override
	public String toString()
	{
		return this.displayName;
	}

	@Override
	public boolean equals(Object o)
	{
		// Null and any object of another type are unequal.
		if( !(o instanceof HotelAnvelopeRecord) )
		{
			return false;
		}
		HotelAnvelopeRecord h = (HotelAnvelopeRecord) o;
		if( h.id == this.id )
		{
			return true;
		}
		return false;
	}
}
