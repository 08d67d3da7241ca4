/*
 * Gives column 1 a span of 7 and each other column 1.
 */
package unnamed;

final class RowSpanMapperTwo implements ColumnSpanSource {
	@Override
	public final int getSpan(int column) {
		switch (column) {
		case 1:
			return 7;
		}
		return 1;
	}
}
