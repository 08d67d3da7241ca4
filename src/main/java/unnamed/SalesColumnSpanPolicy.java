/*
 * Returns 4 for column 0 and 1 for every other column.
 */
package unnamed;

final class SalesColumnSpanPolicy implements ColumnSpanSource {
    @Override
    public final int getSpan(final int nCol) {
        switch (nCol) {
        case 0:
            return 4;
        }
        return 1;
    }
}
