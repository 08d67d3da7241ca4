/*
 * Column width weights for SwingUtils.fitColumnWidths: index 0 gets span 6 and every other index
 * gets 1.
 */
package unnamed;

final class SpanProvider implements ColumnSpanSource {

    @Override
    public final int getSpan(int row) {
        switch (row) {
            case 0:
                return 6;
            case 1:
                return 1;
            case 2:
                return 1;
            default:
                return 1;
        }
    }
}
