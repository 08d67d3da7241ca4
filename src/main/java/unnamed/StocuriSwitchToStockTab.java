/*
 * Edit-done callback whose refresh selects StocuriPanel's stock view tab, so the user returns
 * there after an edit.
 */
package unnamed;

import ro.ixsanix.stocks.gui.StocuriPanel;

public final class StocuriSwitchToStockTab
    implements EditDoneCallback {

    public StocuriSwitchToStockTab(StocuriPanel stocuriPanel) {
        parent = stocuriPanel;
    }

    @Override
    public final void refresh() {
        StocuriPanel.getTabs(parent).setSelectedComponent(StocuriPanel.getStockViewTab(parent));
    }

    private StocuriPanel parent;
}
