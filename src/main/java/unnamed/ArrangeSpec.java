/*
 * A mutable settings holder whose defaults give one copy, a 10-unit gap, an empty prefix and
 * numbering from 1.
 */
package unnamed;

/**
 * How to replicate the selected figs: number of copies, gap between copies, name prefix, first
 * number and its digit count, and direction.
 */
public final class ArrangeSpec {
	public int noCopies = 1;
	public int spacing = 10;
	public String prefix = "";
	public int startNumber = 1;
	public int noSeries = 1;
	public ArrangeDirection direction = ArrangeDirection.HORIZONTAL;
}
