/*
 * Reads a card code and applies the matching promotion card to the order, optionally behind a
 * password prompt. When no card matches, it can create a client, let the user pick a promotion,
 * register the card and apply it. Afterwards, if refreshOrderSalesAtClient is set, the order's
 * sales are deleted and rewritten for its client, and the table, totals and tab are refreshed.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import ro.prinezo.utils.noarch.Validators;

final class ClientSelectAction implements ActionListener {
    private TableOrderScreen orderWindow;
    private Component parentComponent;

    ClientSelectAction(TableOrderScreen window, Component parent) {
        orderWindow = window;
        parentComponent = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        UserRecord user = null;
        if (orderWindow.config.passwordForFidelitate) {
            user = AuthService.getInstance().authenticate(SwingUtils.mainFrame, AppConfig3.getInstance().passwordsAllowed);
        }
        if ((user != null) || (!orderWindow.config.passwordForFidelitate)) {
            final String code = orderWindow.readCardCode();
            // A code that fails the string check ends the action before any order is ensured or
            // the sales refresh runs.
            if (!Validators.correctString(code)) {
                return;
            }
            final Vector<PromotionCard> cards = PromotionService.getInstance().findByCardCode(code);
            PromotionCard pc = null;
            if (cards.size() > 0) {
                orderWindow.ensureOrder();
                // When several cards share the code, only the first one returned is used.
                pc = cards.get(0);
                orderWindow.applyPromotion(parentComponent, pc);
            } else {
                final boolean confirmed = LoggerFactory$1.confirmDialog(parentComponent, "Adaugam client nou", InterfaceStrings.confirmare);
                if (confirmed) {
                    final AddEditPanelFactory factory = new ShortPersonPanelFactory();
                    final ClientEditDialog cd = new ClientEditDialog(SwingUtils.mainFrame, ClientManager.getInstance(), null, false, factory);
                    final int clientId = cd.clientId;
                    // An id of zero or below means the dialog produced no client, so no card is
                    // registered.
                    if (clientId <= 0) {
                        return;
                    }
                    final Vector<Promotion> promos = PromotionService.getInstance().getAllPromotions();
                    if (promos.size() <= 0) {
                        LoggerFactory$1.errorDialog(parentComponent, AppUtils.formatMessage(InterfaceStrings.definitiCelPutinOPromotie, new String[0]), InterfaceStrings.nuPotContinua);
                        return;
                    }
                    final PromotionChooserFrame choose = new PromotionChooserFrame(promos);
                    // The default id is always replaced by the chooser's selection, because the
                    // check above already guarantees at least one promotion.
                    int sel = promos.get(0).id;
                    if (promos.size() > 0) {
                        sel = choose.selected;
                    }
                    PromotionService.getInstance().registerCard(clientId, sel, code);
                    orderWindow.ensureOrder();
                    // The card is looked up again after registering so the applied object comes
                    // from the service; get(0) requires this lookup to find the card just
                    // registered.
                    pc = PromotionService.getInstance().findByCardCode(code).get(0);
                    orderWindow.applyPromotion(parentComponent, pc);
                }
            }
        }
        // This block sits outside the password check, so it also runs when authentication returned
        // no user or the new-client question was declined.
        if (orderWindow.refreshOrderSalesAtClient) {
            if (orderWindow.order != null) {
                // Existing sales are removed before ensureOrder, so only an order that already
                // existed loses its lines.
                orderWindow.logic.deleteAllOrderSales(orderWindow.order);
            }
            orderWindow.ensureOrder();
            if ((orderWindow.order != null) && (orderWindow.order.idClient > 0)) {
                orderWindow.logic.updateOrderSalesToClient(orderWindow.order, orderWindow.order.idClient);
            }
            orderWindow.reloadOrderTable();
            orderWindow.refreshTotals();
            orderWindow.switchTabForOrder(orderWindow.order);
        }
    }
}
