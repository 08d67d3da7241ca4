package unnamed;

/**
 * Holds an integer number with its label, both set by the constructor.
 */
public final class NumberLabelPair
{
	public int number;
	public String label;

	public NumberLabelPair(int number, String label)
	{
		this.number = number;
		this.label = label;
	}
}
