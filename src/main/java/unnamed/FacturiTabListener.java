/*
 * When editing is done, switches the panel's tab container to the issued-invoices view and
 * refreshes that view.
 */
package unnamed;

import ro.ixsanix.facturi.gui.FacturiPanel;

public final class FacturiTabListener implements EditDoneCallback {
    private FacturiPanel panel;
    public FacturiTabListener(final FacturiPanel panel){
        this.panel = panel;
    }
    public final void refresh() {
        FacturiPanel.getContent(panel).setSelectedComponent(FacturiPanel.getFacturiEmisePanel(panel));
        FacturiPanel.getFacturiEmisePanel(panel).refresh();
    }
}
