/*
 * Edit-done callback that reloads the panel's report and then switches the panel's tabs to show
 * it, so the reloaded data is what appears.
 */
package unnamed;

import ro.ixsanix.simplestocks.gui.SimpleStocksPanel;

public final class StockPanelRefreshListener implements EditDoneCallback {
    private SimpleStocksPanel owner;
    
    public StockPanelRefreshListener(SimpleStocksPanel owner) {
        this.owner = owner;
    }
    
    @Override
    public final void refresh() {
        SimpleStocksPanel.getReport(owner).reload();
        SimpleStocksPanel.getTabs(owner).setSelectedComponent(SimpleStocksPanel.getReport(this.owner));
    }
}
