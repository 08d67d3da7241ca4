package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * "Selectie Livrare" button of the order editor: selects for delivery exactly the order lines
 * that are already invoiced.
 */
final class SelectionDeliveryAction implements ActionListener {
	private OrderEditorPanel orderPanel;

	SelectionDeliveryAction(OrderEditorPanel panel) {
		this.orderPanel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		for (int i = 0; i < orderPanel.orderTm.getRowCount(); i++) {
			PromoItem sale = orderPanel.orderTm.getSale(i);
			sale.enabled = sale.applyOnce;
		}
		orderPanel.orderTm.fireTableDataChanged();
	}
}
