/*
 * Gives every column index a span of one cell.
 */
package unnamed;

public final class UnitSpanProvider implements ColumnSpanSource {
	@Override
	public final int getSpan(int index) {
		return 1;
	}
}
