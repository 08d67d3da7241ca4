package unnamed;

/**
 * Holds three public integer counters, total, count and used, all starting at zero.
 */
public final class RowCounters
{
	public int total;
	public int count;
	public int used;
}
