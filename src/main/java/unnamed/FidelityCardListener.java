/*
 * Attaches a fidelity card to the current order of the touch ordering screen. The handler checks
 * for a logged-in waiter and optionally asks for a password. It then shows a card reader dialog
 * and looks up the card by the code read. When the current slot's order is open, it writes the
 * card's client and promotion onto that order and refreshes the promotion and client displays.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;

import ro.ixsanix.restaurant.gui.orders.KeysTouchMain;

public final class FidelityCardListener implements ActionListener {

    private JComponent component;
    private KeysTouchMain main;

    public FidelityCardListener(KeysTouchMain main, JComponent component) {
        this.main = main;
        this.component = component;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Needs a logged-in waiter and, if configured, a confirmed password before a card is read.
        if (main.waiter == null) {
            // Without a waiter, an error dialog is shown over the component and nothing else
            // happens.
            LoggerFactory$1.errorDialog(component,
                        AppUtils.identity(InterfaceStrings.neautentificat),
                        InterfaceStrings.nuPotContinua);
        } else {
            UserRecord userRec = null;
            // passwordForFidelitate decides whether authentication is required; when it is and
            // authenticate returns null, the handler ends without reading a card.
            boolean mustPass = AppConfig3.getInstance().passwordForFidelitate;
            if (mustPass) {
                userRec = AuthService.getInstance().authenticate(
                    SwingUtils.mainFrame,
                    AppConfig3.getInstance().passwordMode);
            }
            if (userRec != null || !mustPass) {
                // User valid
                CardReaderDialog visualObject = new CardReaderDialog(
                    SwingUtils.mainFrame,
                    AppConfig3.getInstance().cardReaderMode);
                visualObject.setVisible(true);

                // A code with no matching card leaves the order unchanged without a message.
                PromotionCard card = PromotionService.getInstance().findCard(
                    visualObject.codAutentificare);
                if (card != null) {
                    // load current order
                    main.loadOrder(main._currentSlot);

                    // skip closed orders
                    if (!main.getOrder(main._currentSlot).isClosed()) {
                        // Client and promotion come from the card and are set in memory and in
                        // storage together.
                        main.getOrder(main._currentSlot).idPromotie = card.promotionId;
                        main.getOrder(main._currentSlot).idClient = card.clientId;
                        main.logic.assignClientSafely(
                            main.getOrder(main._currentSlot),
                            card.clientId,
                            card.promotionId);
                        // The promotion display is refreshed before the client display; a closed
                        // order skips both and is left unchanged.
                        main.updatePromo();
                        main.updateClient();
                    }
                }
            }
        }
    }
}
