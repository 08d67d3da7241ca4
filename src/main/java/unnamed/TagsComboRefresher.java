/*
 * Event listener that, on each event, replaces the items in the tags combo of the StockInput's
 * tags panel with TagRegistry's current tag names, passing false where UnitComboRefresher passes
 * true.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import ro.ixsanix.stocks.gui.StockInput;

public final class TagsComboRefresher
    implements IntEventListener {

    public TagsComboRefresher(StockInput stockInput) {
        input = stockInput;
    }

    @Override
    public final void onEvent() {
        LoggerFactory$1.replaceItemsForCombo(StockInput.getTagsPanel(input).tagsCombo, TagRegistry.getInstance().getTagNames(), false);
    }

    private StockInput input;
}
