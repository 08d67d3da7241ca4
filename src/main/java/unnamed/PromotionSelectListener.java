/*
 * Lets a logged-in waiter pick a promotion for the order in the main screen's current slot. It
 * refuses without a waiter, optionally asks for a password, loads the slot's order, and for an
 * open order shows PromotionChooserFrame over all promotions. The chosen id then goes to the logic
 * layer and the cached order before the promo display is refreshed.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComponent;

import ro.ixsanix.restaurant.gui.orders.KeysTouchMain;

public final class PromotionSelectListener implements ActionListener {

    private JComponent component;
    private KeysTouchMain main;

    public PromotionSelectListener(KeysTouchMain main, JComponent component) {
        this.main = main;
        this.component = component;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        if (main.waiter == null) {
            LoggerFactory$1.errorDialog(component,
                        AppUtils.identity(InterfaceStrings.neautentificat),
                        InterfaceStrings.nuPotContinua);
        } else {
            UserRecord userRec = null;
            boolean mustPass = AppConfig3.getInstance().passwordForPromo;
            if (mustPass) {
                userRec = AuthService.getInstance().authenticate(
                    SwingUtils.mainFrame,
                    AppConfig3.getInstance().passwordMode);
            }
            // Proceeds when authentication returned a user, or when passwordForPromo is off.
            if (userRec != null || !mustPass) {
                // User valid
                // load current order
                main.loadOrder(main._currentSlot);

                // skip closed orders
                if (!main.getOrder(main._currentSlot).isClosed()) {
                    Vector allPromotions = PromotionService.getInstance().getAllPromotions();
                    // With no promotions at all, nothing is shown or changed.
                    if (allPromotions.size() > 0) {
                        PromotionChooserFrame transaction = new PromotionChooserFrame(
                            allPromotions);
                        // The chosen id is read from selected immediately after the constructor,
                        // with no separate wait in this method.
                        int idPromo = transaction.selected;
                        // The logic layer is updated before the cached order's idPromotie, then
                        // updatePromo refreshes the display.
                        main.logic.updateOrderPromotion(main.getOrder(main._currentSlot), idPromo);
                        main.getOrder(main._currentSlot).idPromotie = idPromo;
                        main.updatePromo();
                    }
                }
            }
        }
    }
}
