/*
 * Package-private click handler that forwards to OrderEditorPanel.selectApplyOnceLines; all
 * selection logic lives in the panel.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * "Selectie Livrare" button of the order editor: selects for delivery the order lines that are
 * invoiced and not yet printed (selectApplyOnceLines).
 */
final class SelectionDeliveryAction implements ActionListener {
	private OrderEditorPanel orderPanel;

	SelectionDeliveryAction(OrderEditorPanel panel) {
		this.orderPanel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		orderPanel.selectApplyOnceLines();
	}
}
