package unnamed;

/**
 * Pairs a category id with its name; toString returns only the name.
 */
public final class CategoryItem
{
	public int categoryId;
	public String categoryName;
	
	@Override
	public final String toString()
	{
		return categoryName;
	}
}
