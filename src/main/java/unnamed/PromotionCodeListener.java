/*
 * Applies a loyalty promotion to the current order from a card code, after an optional password
 * check. The code comes from a card reader dialog. Either a listener registered on the screen
 * logic fills it in, or it is typed into the dialog itself. If the code matches a promotion card,
 * possible premiums for that card's client at the current order total are shown. An open order
 * then gets the promotion and the client assigned.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JPanel;

final class PromotionCodeListener implements ActionListener{
	private LoadingDockPanel orderScreen;

	private JPanel panel;
	
	PromotionCodeListener(LoadingDockPanel td, JPanel panel) {
		this.orderScreen = td;
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		UserRecord u0 = null;
		if (orderScreen.config.passwordForFidelitate) {
			u0 = AuthService.getInstance().authenticate(SwingUtils.mainFrame, AppConfig3.getInstance().password);
		}
		if (u0 != null || !orderScreen.config.passwordForFidelitate) {
			StringBuffer buffer = new StringBuffer();
			ListenerRegistry listenerRegistry = orderScreen.logic.accessInterface;
			if (listenerRegistry != null) {
				final CardReaderDialog dialog = new CardReaderDialog(SwingUtils.mainFrame,
						AppConfig3.getInstance().codeLength);
				orderScreen.main.requestFocus();
				Callback l = new DialogResultCallback(buffer, dialog);
				// The callback is registered for event 701 only around setVisible. Removing it
				// afterwards means later events no longer append to this buffer or close the
				// dialog.
				listenerRegistry.addObjectListener(l, 701);
				dialog.setVisible(true);
				listenerRegistry.removeObjectListener(l);
			} else {
				CardReaderDialog d = new CardReaderDialog(SwingUtils.mainFrame, AppConfig3.getInstance()
						.codeLength);
				d.setVisible(true);
				orderScreen.main.requestFocus();
				// Without a listener registry, the code is read from the dialog's own field once
				// it has been shown.
				buffer.append(d.codAutentificare);
			}
			PromotionCard promotie = PromotionService.getInstance().findByCode(buffer.toString());
			if (promotie != null) {
				orderScreen.ensureOrder();
				double total = orderScreen.logic.getOrderTotal(orderScreen.order, -1);
				Vector v = orderScreen.logic.getPremiumWarnings(promotie.clientId, total);
				// Premium warnings appear only when at least one exists, and they appear whether
				// or not the order is closed.
				if (v.size() > 0) {
					String msg = AppUtils.buildHtmlMessage(InterfaceStrings.premiiPosibile, "", v);
					LoggerFactory$1.okDialog(panel, msg, InterfaceStrings.premiiPosibile);
				}

				// The promotion and client are assigned only while the order is open. A closed
				// order keeps its existing values.
				if (!orderScreen.order.isClosed()) {
					orderScreen.order.idPromotie = promotie.promotionId;
					orderScreen.order.idClient = promotie.clientId;
					orderScreen.logic.assignClientSafely(orderScreen.order, promotie.clientId, promotie.promotionId);
					orderScreen.refreshPromoText();
					orderScreen.refreshClientText();
				}
			}
		}
	}
}
