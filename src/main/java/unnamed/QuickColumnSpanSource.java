/*
 * Gives column 0 a span of 3 and every other column, including any index past the last, a span of
 * 1.
 */
package unnamed;

import ro.ixsanix.stocks.gui.QuickSmallStocksInMagaziePanel;

/**
 * Column widths of the small-stocks list: the name takes three parts, the numbers one each.
 */
public final class QuickColumnSpanSource implements ColumnSpanSource {
    private final QuickSmallStocksInMagaziePanel panel;

    public QuickColumnSpanSource(QuickSmallStocksInMagaziePanel panel) {
        this.panel = panel;
    }

    @Override
    public int getSpan(int column) {
        return column == 0 ? 3 : 1;
    }
}
