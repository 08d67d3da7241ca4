/*
 * On each event, hands setItems of the report's product filter model the whole product list from
 * ProductCatalog, not just the products that changed.
 */
package unnamed;

import ro.ixsanix.facturi.gui.RaportIesiriPanel;

/**
 * Reloads the product filter of the goods-out report when the products change.
 */
public final class RaportProductListener implements IntEventListener {

    private RaportIesiriPanel panel;

    public RaportProductListener(RaportIesiriPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onEvent() {
        RaportIesiriPanel.getProductsModel(panel).setItems(ProductCatalog.getInstance().getAllProducts());
    }
}
