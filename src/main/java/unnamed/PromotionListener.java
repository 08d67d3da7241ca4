/*
 * Lets a user choose a promotion for the owner's order, after a password check when
 * passwordForPromo is set. Nothing happens for a closed order or when no promotions exist.
 * Otherwise the chosen id is saved through updateOrderPromotion, copied onto the order, and shown
 * by refreshing the promotion text.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

final class PromotionListener implements ActionListener {
    private TableActionsPanel owner;

    PromotionListener(TableActionsPanel owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent event) {
        UserRecord passwordInput = null;

        if (this.owner.config.passwordForPromo) {
            AuthService authSrv = AuthService.getInstance();
            passwordInput = authSrv.authenticate(SwingUtils.mainFrame, AppConfig3.getInstance().passwordsAllowed);
        }

        // When no password is required, passwordInput stays null, and the second operand lets the
        // action proceed.
        if (passwordInput != null || !this.owner.config.passwordForPromo) {


            this.owner.ensureOrder();

            if (!this.owner.order.isClosed()) {
                Vector promotions = PromotionService.getInstance().getAllPromotions();

                if (promotions.size() > 0) {
                    PromotionChooserFrame chooser = new PromotionChooserFrame(promotions);
                    int promoId = chooser.selected;

                    this.owner.logic.updateOrderPromotion(this.owner.order, promoId);
                    this.owner.order.idPromotie = promoId;

                    this.owner.refreshPromoText();
                }
            }
        }
    }
}
