/*
 * Reads a loyalty card code and applies the matching promotion card to the owner's order. After an
 * optional password check, the code comes either from the owner's listener registry or from the
 * reader dialog's own codAutentificare field. In the registry case, a CodeCaptureCallback appends
 * the code and disposes the dialog. When a card matches, the premium warnings for the order total
 * are shown first. Then, if the order is still open, its promotion and client are set and both
 * texts are refreshed.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JPanel;

final class PromoCodeListener implements ActionListener {
    private TableActionsPanel owner;
    private JPanel panel;

    PromoCodeListener(TableActionsPanel owner, JPanel panel) {
        this.owner = owner;
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent event) {
        UserRecord client = null;

        if (this.owner.config.passwordForFidelitate) {
            AuthService auth = AuthService.getInstance();
            client = auth.authenticate(SwingUtils.mainFrame, AppConfig3.getInstance().passwordsAllowed);
        }

        if (client != null || !this.owner.config.passwordForFidelitate) {


            // cod promo card
            StringBuffer promoCode = new StringBuffer();

            ListenerRegistry accessIface = this.owner.logic.accessInterface;
            // The callback is registered before the dialog is shown and removed once setVisible
            // returns, so it is not left attached to the registry.
            if (accessIface != null) {
                // asteapta citire pe cititoarea de card
                CardReaderDialog reader = new CardReaderDialog(SwingUtils.mainFrame, AppConfig3.getInstance().loyaltyCodeLength);
                // In this branch focus is requested before the reader is shown; in the other
                // branch it is requested after.
                this.owner.main.requestFocus();

                CodeCaptureCallback callback =
                        new CodeCaptureCallback(promoCode, reader);

                accessIface.addObjectListener(callback, 701);
                reader.setVisible(true);
                accessIface.removeObjectListener(callback);
            } else {

                // asteapta citire pe cititoarea de card
                CardReaderDialog reader = new CardReaderDialog(SwingUtils.mainFrame, AppConfig3.getInstance().loyaltyCodeLength);
                reader.setVisible(true);
                this.owner.main.requestFocus();
                promoCode.append(reader.codAutentificare);
            }


            // lookup promo code
            PromotionCard promoCard = PromotionService.getInstance().findByCode(promoCode.toString());
            // A code that matches no card leaves the order untouched.
            if (promoCard != null) {
                this.owner.ensureOrder();

                double total = this.owner.logic.getOrderTotal(this.owner.order, -1);
                Vector msgs = this.owner.logic.getPremiumWarnings(promoCard.clientId, total);

                // The warnings are only informational: the card is applied whether or not they are
                // shown.
                if (msgs.size() > 0) {
                    String premiiPosib = InterfaceStrings.premiiPosibile;
                    String info = "";
                    String html = AppUtils.buildHtmlMessage(premiiPosib, info, msgs);
                    LoggerFactory$1.okDialog(this.panel, html, InterfaceStrings.premiiPosibile);
                }


                if (!this.owner.order.isClosed()) {
                    // The ids are set on the order object and also passed to assignClientSafely,
                    // so the refreshed texts read the new values.
                    this.owner.order.idPromotie = promoCard.promotionId;
                    this.owner.order.idClient = promoCard.clientId;

                    this.owner.logic.assignClientSafely(this.owner.order, promoCard.clientId, promoCard.promotionId);

                    this.owner.refreshPromoText();
                    this.owner.refreshClientText();
                }
            }
        }
    }
}
