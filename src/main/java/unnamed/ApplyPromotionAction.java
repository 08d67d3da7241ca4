/*
 * Lets the user pick a promotion for the current order, optionally behind a password prompt. The
 * choice is stored both through the logic object and on the in-memory order before the screen is
 * refreshed. Nothing happens if the order is closed or in progress, or if no promotions are
 * returned.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

final class ApplyPromotionAction implements ActionListener {
    private TableOrderScreen orderWindow;

    /**
     * Select a promotion for the order
     */

    ApplyPromotionAction(TableOrderScreen window) {
        orderWindow = window;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        UserRecord user = null;
        if (orderWindow.config.passwordForPromo) {
            user = AuthService.getInstance().authenticate(SwingUtils.mainFrame, AppConfig3.getInstance().passwordsAllowed);
        }
        // Passes when the password setting is off, or when authentication returned a user.
        if ((user != null) || (!orderWindow.config.passwordForPromo)) {
            orderWindow.ensureOrder();
            if ((!orderWindow.order.isClosed()) && (!orderWindow.order.isInProgress())) {
                final Vector<Promotion> promos = PromotionService.getInstance().getAllPromotions();
                if (promos.size() > 0) {
                    final PromotionChooserFrame choose = new PromotionChooserFrame(promos);
                    // The selection is read right after the chooser is constructed and is stored
                    // without further checks.
                    final int sel = choose.selected;
                    orderWindow.logic.updateOrderPromotion(orderWindow.order, sel);
                    // Setting the field as well keeps the in-memory order matching what was saved,
                    // so refreshPromoText shows the new promotion.
                    orderWindow.order.idPromotie = sel;
                    orderWindow.refreshPromoText();
                    orderWindow.refreshAfterSave();
                }
            }
        }
    }
}
