/*
 * Lets the user pick a promotion for the current order, after the optional promo password check.
 * It does nothing when the order is closed or no promotions exist. Otherwise the chooser's
 * selection is saved through the logic, copied onto the order and shown.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

final class PromotionSelectListener3 implements ActionListener {
	private LoadingDockPanel orderScreen;

	PromotionSelectListener3(LoadingDockPanel td) {
		this.orderScreen = td;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		UserRecord u0 = null;
		if (orderScreen.config.passwordForPromo) {
			u0 = AuthService.getInstance().authenticate(SwingUtils.mainFrame, AppConfig3.getInstance().password);
		}
		if (u0 != null || !orderScreen.config.passwordForPromo) {
			orderScreen.ensureOrder();
			if (!orderScreen.order.isClosed()) {
				Vector v = PromotionService.getInstance().getAllPromotions();
				if (v.size() > 0) {
					PromotionChooserFrame dlg = new PromotionChooserFrame(v);
					int promotionId = dlg.selected;
					orderScreen.logic.updateOrderPromotion(orderScreen.order, promotionId);
					orderScreen.order.idPromotie = promotionId;
					orderScreen.refreshPromoText();
				}
			}
		}
	}
}
