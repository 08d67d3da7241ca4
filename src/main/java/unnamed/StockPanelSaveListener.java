/*
 * List action handler that opens the chosen stock and warehouse for luna in the panel's editor and
 * then brings the editor tab forward. Deselection is ignored.
 */
package unnamed;

import ro.ixsanix.simplestocks.gui.SimpleStocksPanel;

public final class StockPanelSaveListener implements ListActionHandler {
    private SimpleStocksPanel owner;
    
    public StockPanelSaveListener(SimpleStocksPanel owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onAction(Object stock,Object warehouse, int luna) {
        SimpleStocksPanel.getEditor(owner).edit(stock, warehouse, luna);
        SimpleStocksPanel.getTabs(owner).setSelectedComponent(SimpleStocksPanel.getEditor(owner));
    }
    
    @Override
    public final void onDeselect(Object object) {
        ;
    }
}
