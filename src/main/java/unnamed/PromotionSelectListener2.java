/*
 * Applies a promotion chosen in PromotionChooserFrame to the panel's open order, after an optional
 * password check. It stores the choice through logic and on the order object, then refreshes the
 * promo text.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

final class PromotionSelectListener2 implements ActionListener {
    PromotionSelectListener2(final LivrariOrderPanel tableOrderPanel) {
        this.owner = tableOrderPanel;
    }

    @Override
    public final void actionPerformed(final ActionEvent actionEvent) {
        UserRecord user = null;
        if (this.owner.config.passwordForPromo) {
            user = AuthService.getInstance().authenticate(SwingUtils.mainFrame, AppConfig3.getInstance().passwordForLogin);
        }
        if (user != null || !this.owner.config.passwordForPromo) {
            // ensureOrder runs before order is read. A closed order keeps its current promotion.
            this.owner.ensureOrder();
            if (!this.owner.order.isClosed()) {
                final Vector promotions = PromotionService.getInstance().getAllPromotions();
                // With no promotions defined, nothing changes.
                if (promotions.size() > 0) {
                    final int selected = new PromotionChooserFrame(promotions).selected;
                    // The choice is saved through logic and also copied into the in-memory order,
                    // so refreshPromoText shows it.
                    this.owner.logic.updateOrderPromotion(this.owner.order, selected);
                    this.owner.order.idPromotie = selected;
                    this.owner.refreshPromoText();
                }
            }
        }
    }

    private LivrariOrderPanel owner;
}
