/*
 * Returns 1 for every column index, with no per-column exceptions.
 */
package unnamed;

final class SingleColumnSpanSource implements ColumnSpanSource {
    @Override
    public final int getSpan(final int nCol) {
        return 1;
    }
}
