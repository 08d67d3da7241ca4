/*
 * Column 1 spans seven units; every other column spans one.
 */
package unnamed;

final class RowSpanMapperOne implements ColumnSpanSource {
	@Override
	public final int getSpan(int column) {
		switch (column) {
		case 1:
			return 7;
		}
		return 1;
	}
}
