/*
 * Gaining focus selects the Adaos text and switches the Adaos radio on. On focus loss, while that
 * radio is still selected, the text is read as a percentage and the panel computes the price from
 * the purchase price. Selecting another radio before focus leaves skips the computation.
 */
package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import ro.ixsanix.contabilitate.gui.EditNirPanel;
import ro.ixsanix.stocks.Stock;

public final class NirStockFocusListener implements FocusListener {

    private EditNirPanel panel;

    public NirStockFocusListener(EditNirPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void focusGained(FocusEvent focusEvent) {
        AppUtils.selectAllText(EditNirPanel.getAdaosText(this.panel));
        EditNirPanel.getAdaosRadio(this.panel).setSelected(true);
    }

    @Override
    public final void focusLost(FocusEvent focusEvent) {
        Stock stock = (Stock) EditNirPanel.getProduse(this.panel).getSelectedItem();
        if (EditNirPanel.getAdaosRadio(this.panel).isSelected()) {
            // The percentage is divided by 100, so "25" gives 0.25.
            double value = NumberParser.parse(EditNirPanel.getAdaosText(this.panel).getText()) / 100D;
            // The selected item must not be null: getId is called on it, so an empty selection
            // throws NullPointerException before the price is computed.
            stock.getId();
            EditNirPanel.computePretFromPurchase(this.panel, value);
        }
    }
}
