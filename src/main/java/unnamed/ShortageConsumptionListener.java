/*
 * Turns the shortages in a management report into items for the consumption voucher screen. After
 * a rights check and a confirmation dialog, it collects every report row whose difference is
 * negative into StockRowImpl items. It adds them to the voucher panel held by StockLogic, then
 * tells the user where to find them. Lacking rights or cancelling the dialog leaves before any
 * item is built.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.gui.RaportGestiunePanel;

public final class ShortageConsumptionListener implements ActionListener {
    private RaportGestiunePanel panel;
    private Component component;

    public ShortageConsumptionListener(final RaportGestiunePanel panel, final Component component) {
        this.panel = panel;
        this.component = component;
    }

    @Override
    public final void actionPerformed(final ActionEvent actionevent) {
        // Either modify or manage rights is enough; it stops only when both are missing.
        if (!RaportGestiunePanel.getCanModifyFlag(panel) && !RaportGestiunePanel.getCanManageFlag(panel)) {
            LoggerFactory$1.errorDialog(component, AppUtils.formatMessage(InterfaceStrings.drepturiInsuficienteModificare, new String[0]),
                    InterfaceStrings.nuPotContinua);
            return;
        }
        if (!LoggerFactory$1.confirmDialog(component, "Cream bon consum cu minusurile",
                InterfaceStrings.confirmare)) {
            return;
        }
        final Vector<StockRowImpl> rowItems = new Vector<StockRowImpl>();
        for (int i = 0; i < RaportGestiunePanel.getDataItems(panel).size(); i++) {
            final ProductStock productStock = (ProductStock) RaportGestiunePanel.getDataList(panel).elementAt(i);
            final double difference;
            // Negating the shortage gives a positive quantity, e.g. a difference of -4 becomes a
            // quantity of 4; rows at zero or above are skipped.
            if ((difference = productStock.difference) < 0) {
                final StockRowImpl stockRowImpl = new StockRowImpl();
                stockRowImpl.quantity = -difference;
                stockRowImpl.name = productStock.code;
                stockRowImpl.stockId = productStock.productId;
                rowItems.add(stockRowImpl);
            }
        }

        // If no row is short, an empty list is still passed and the success dialog still appears.
        StockLogic.getInstance().bonConsumPanel.addItems(rowItems);
        LoggerFactory$1.okDialog(component, "Minusurile au fost adaugate in ecranul " + "\"Adauga bon consum\"",
                InterfaceStrings.succes);
    }
}
