/*
 * Edit-done callback whose refresh selects StocuriPanel's transfer list tab, so the user returns
 * there after an edit.
 */
package unnamed;

import ro.ixsanix.stocks.gui.StocuriPanel;

public final class SwitchToTransferTab
    implements EditDoneCallback {

    public SwitchToTransferTab(StocuriPanel stocuriPanel) {
        parent = stocuriPanel;
    }

    @Override
    public final void refresh() {
        StocuriPanel.getTabs(parent).setSelectedComponent(StocuriPanel.getTransferListPanel(parent));
    }

    private StocuriPanel parent;
}
