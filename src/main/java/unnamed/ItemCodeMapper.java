/*
 * Gives a span of 3 for column 1 and a span of 1 for every other column, negative indexes
 * included.
 */
package unnamed;

final class ItemCodeMapper implements ColumnSpanSource {
    ItemCodeMapper() {
    }

    @Override
    public final int getSpan(int column) {
        switch (column) {
        case 1:
            return 3;
        default:
            return 1;
        }
    }
}
