/*
 * IntEventListener that, on every event, calls AddProductiePanel.refreshWarehouses for the panel
 * given at construction.
 */
package unnamed;

import ro.ixsanix.restaurant.gui.AddProductiePanel;

public final class StockLogicListener implements IntEventListener {
    private AddProductiePanel productionPanel;

    public StockLogicListener(AddProductiePanel panel) {
        productionPanel = panel;
    }

    @Override
    public final void onEvent() {
        AddProductiePanel.refreshWarehouses(productionPanel);
    }
}
