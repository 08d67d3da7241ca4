/*
 * Row-selection listener that reacts only to onChanged: it passes its three arguments to the edit
 * method of StocuriPanel's stock input, then brings that input tab to the front.
 */
package unnamed;

import ro.ixsanix.stocks.gui.StocuriPanel;

// Handler pentru selectarea unui stoc ce va fi editat
public final class StocuriPanelListener
    implements RowSelectionListener {

    public StocuriPanelListener(StocuriPanel panel) {
        parent = panel;
    }

    @Override
    public final void onSelected(Object obj) {
    }

    @Override
    public final void onChanged(Object obj, Object obj1, int i) {
        // edit runs before the tab switch, so the tab is filled when it appears.
        StocuriPanel.getStockInput(parent).edit(obj, obj1, i);
        StocuriPanel.getTabs(parent).setSelectedComponent(StocuriPanel.getStockInput(parent));
    }

    private StocuriPanel parent;
}
