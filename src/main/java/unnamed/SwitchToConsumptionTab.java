/*
 * Edit-done callback whose refresh selects StocuriPanel's consumption list tab, so the user
 * returns there after an edit.
 */
package unnamed;

import ro.ixsanix.stocks.gui.StocuriPanel;

public final class SwitchToConsumptionTab
    implements EditDoneCallback {

    public SwitchToConsumptionTab(StocuriPanel stocuriPanel) {
        parent = stocuriPanel;
    }

    @Override
    public final void refresh() {
        StocuriPanel.getTabs(parent).setSelectedComponent(StocuriPanel.getConsumptionListPanel(parent));
    }

    private StocuriPanel parent;
}
