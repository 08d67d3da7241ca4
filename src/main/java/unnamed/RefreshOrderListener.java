/*
 * Commits the current order and reloads its sales rows, by order id, into the screen's table
 * model. It then recalculates the displayed totals.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshOrderListener implements ActionListener{
	private LoadingDockPanel orderScreen;

	RefreshOrderListener(LoadingDockPanel td) {
		this.orderScreen = td;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		orderScreen.logic.commitOrder(orderScreen.order);
		orderScreen.orderTm.setSales(orderScreen.logic.querySales(orderScreen.order.id, true, -1, new EmptyCallback()));
		orderScreen.refreshTotals();
	}
}
