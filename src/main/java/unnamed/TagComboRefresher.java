/*
 * Keeps the panel it was built with and reads its tag combo through the static getTaguri accessor.
 * Each event runs a fresh listTags query, so a database error there hands the combo an empty
 * Vector.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import ro.ixsanix.stocks.gui.RaportGestiunePanel;

/**
 * A drop-down refresher for taguri
 */
public final class TagComboRefresher implements IntEventListener {

    private RaportGestiunePanel panel;

    public TagComboRefresher(final RaportGestiunePanel panel) {
        this.panel = panel;
    }

    /**
     * Replace the items of the tag drop-down with the current tags
     */
    @Override
    public final void onEvent() {
        // This fills the tag combo from getTaguri, passing true where the warehouse refresher
        // passes false.
        LoggerFactory$1.replaceItemsForCombo(RaportGestiunePanel.getTaguri(panel), TagRegistry.getInstance().listTags(), true);
    }
}
