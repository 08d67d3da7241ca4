/*
 * Copies the report's shortages into the transfer screen. After a rights check and a confirmation,
 * each row with a negative difference becomes a StockTransferItem. Each item carries the missing
 * quantity, the product code as name, and a cost taken from the product's "DEFAULT" price tag. The
 * list is then added to StockLogic's transfer panel.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.StockTransferItem;
import ro.ixsanix.stocks.gui.RaportGestiunePanel;

public final class ShortageTransferListener implements ActionListener {
    private RaportGestiunePanel panel;
    private Component component;

    public ShortageTransferListener(final RaportGestiunePanel panel, final Component component) {
        this.panel = panel;
        this.component = component;
    }

    @Override
    public final void actionPerformed(final ActionEvent actionevent) {
        // Either modify or manage rights is enough; it stops only when both are missing.
        if (!RaportGestiunePanel.getCanModify(panel) && !RaportGestiunePanel.getCanManage(panel)) {
            LoggerFactory$1.errorDialog(component, AppUtils.formatMessage(InterfaceStrings.drepturiInsuficienteModificare, new String[0]),
                    InterfaceStrings.nuPotContinua);
            return;
        }
        if (!LoggerFactory$1.confirmDialog(component, "Cream bon transfer cu minusurile",
                InterfaceStrings.confirmare)) {
            return;
        }
        final Vector<StockTransferItem> transferItems = new Vector<StockTransferItem>();
        for (int i = 0; i < RaportGestiunePanel.getData(panel).size(); i++) {
            final ProductStock productStock = (ProductStock) RaportGestiunePanel.getDataRows(panel).elementAt(i);
            final double difference;
            if ((difference = productStock.difference) < 0) {
                final StockTransferItem stockTransferItem = new StockTransferItem();
                // The quantity is the shortage made positive, e.g. a difference of -2.5 gives a
                // transfer quantity of 2.5.
                stockTransferItem.quantity = -difference;
                stockTransferItem.name = productStock.code;
                // idUnit receives the product id of the report row.
                stockTransferItem.idUnit = productStock.productId;
                double price;
                // A negative result from the price lookup is clamped to 0, so a product without a
                // usable default price is transferred at cost 0; the sale price is always set to
                // 0.
                if ((price = PriceManager.getInstance().getPriceWithTag(productStock.productId, "DEFAULT")) < 0) {
                    price = 0;
                }
                stockTransferItem.unitCost = price;
                stockTransferItem.unitPrice = 0;
                transferItems.add(stockTransferItem);
            }
        }

        StockLogic.getInstance().transferPanel.addItems(transferItems);
        LoggerFactory$1.okDialog(component, "Minusurile au fost adaugate in ecranul " + "\"Adauga transfer\"",
                InterfaceStrings.succes);
    }
}
