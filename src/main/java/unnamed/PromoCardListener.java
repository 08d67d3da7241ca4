/*
 * Reads a loyalty card number, looks the card up, and attaches its client and promotion to the
 * delivery panel's order. After an optional password check it shows CardReaderDialog; when the
 * logic has an accessInterface the number arrives through a BufferingObjectListener, otherwise it
 * is taken from the dialog's codAutentificare. A found card may first show a dialog listing
 * possible prizes.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JPanel;

final class PromoCardListener implements ActionListener {

    private JPanel panel;
    private LivrariOrderPanel parent;

    PromoCardListener(LivrariOrderPanel parent, JPanel panel) {
        this.parent = parent;
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        UserRecord userRecord = null;
        if (parent.config.passwordForFidelitate) userRecord = AuthService.getInstance().authenticate(
                SwingUtils.mainFrame,
                AppConfig3.getInstance().passwordMode);

        if (userRecord != null || !parent.config.passwordForFidelitate) {
            // Shared with BufferingObjectListener, which appends the number and disposes the
            // dialog.
            StringBuffer nrCard = new StringBuffer();
            ListenerRegistry vi = parent.logic.accessInterface;
            if(vi != null) {
                CardReaderDialog visualObject = new CardReaderDialog(
                        SwingUtils.mainFrame,
                        AppConfig3.getInstance().cardReaderMode);
                parent.main.requestFocus();
                BufferingObjectListener listener = new BufferingObjectListener(nrCard, visualObject);
                // Registered with code 701 around the dialog and removed on the line after
                // setVisible, so the listener does not outlive this click.
                vi.addObjectListener(listener, 701);
                visualObject.setVisible(true);
                vi.removeObjectListener(listener);
            } else {
                CardReaderDialog visualObject = new CardReaderDialog(
                        SwingUtils.mainFrame,
                        AppConfig3.getInstance().cardReaderMode);
                visualObject.setVisible(true);
                parent.main.requestFocus();
                nrCard.append(visualObject.codAutentificare);
            }

            // cautam cardul
            PromotionCard card = PromotionService.getInstance().findCard(nrCard.toString());
            // An unknown number, giving a null card, ends the click without any message.
            if (card != null) {
                parent.ensureOrder();

                // see also the possible gifts
                double orderTotal = parent.logic.getOrderTotal(parent.order, -1);
                // Prizes are checked against the order total computed with -1 as the second
                // argument, before the card is applied.
                Vector premii = parent.logic.getPremiumWarnings(card.clientId, orderTotal);

                if (premii.size() > 0) {
                    String message = AppUtils.buildHtmlMessage(InterfaceStrings.premiiPosibile, "", premii);
                    LoggerFactory$1.okDialog(panel, message, InterfaceStrings.premiiPosibile);
                }

                // A closed order still gets the prize warning but keeps its client and promotion
                // unchanged.
                if (!parent.order.isClosed()) {
                    // The ids are set on the order object and also through assignClientSafely,
                    // then the promo and client labels are redrawn.
                    parent.order.idPromotie = card.promotionId;
                    parent.order.idClient = card.clientId;
                    parent.logic.assignClientSafely(parent.order, card.clientId, card.promotionId);
                    parent.refreshPromoText();
                    parent.refreshClientText();
                }
            }
        }
    }
}
