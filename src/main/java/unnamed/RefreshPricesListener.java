/*
 * Recalculates prices for the inventory selected in a StocFapticPanel and the configured company,
 * first with PriceType.PRET_ACHIZITIE_FARA_TVA and then with PriceType.PRET_VANZARE_CU_TVA.
 * Nothing happens when no inventory is selected.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.stocks.gui.StocFapticPanel;

    public final class RefreshPricesListener implements ActionListener {

    private StocFapticPanel panel;

    public RefreshPricesListener(StocFapticPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        if (StocFapticPanel.getSelectedInventory(panel) != null) {
            StocFapticPanel.getStockLogic(panel).recalculatePrices(StocFapticPanel.getSelectedInventory(panel).id,
                                                                   AppConfig3.getInstance().company,
                                                                   PriceType.PRET_ACHIZITIE_FARA_TVA);
            StocFapticPanel.getStockLogic(panel).recalculatePrices(StocFapticPanel.getSelectedInventory(panel).id,
                                                                   AppConfig3.getInstance().company,
                                                                   PriceType.PRET_VANZARE_CU_TVA);
        }
    }
}
