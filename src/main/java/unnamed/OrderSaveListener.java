/*
 * Button listener on an AddFacturaPanel that calls saveTemporaryOrder with the COMANDA_FERMA type;
 * the panel passed to the constructor is its only state.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.facturi.gui.AddFacturaPanel;
import ro.ixsanix.stocks.StockLogic;

/**
 * "Comanda ferma": saves the document as a firm order without printing.
 */
public final class OrderSaveListener implements ActionListener {
    private final AddFacturaPanel panel;

    public OrderSaveListener(AddFacturaPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        AddFacturaPanel.saveTemporaryOrder(panel, StockLogic.COMANDA_TYPE.COMANDA_FERMA);
    }
}
