package unnamed;

/**
 * Gives the object shown at a row index.
 */
public interface RowSource
{
	/**
	 * Returns the object at the given row index.
	 */
	Object getRow(int row);
}
