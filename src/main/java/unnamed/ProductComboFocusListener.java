/*
 * Ties the product combo's focus to OrderEditorPanel. Gaining focus selects the typed text so new
 * typing replaces it, and losing focus reloads the stock tables for the chosen product, which
 * refreshProduct skips when it is null.
 */
package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import ro.ixsanix.nomenclatura.Product;

final class ProductComboFocusListener implements FocusListener {

	private OrderEditorPanel orderPanel;

	ProductComboFocusListener(OrderEditorPanel panel) {
		this.orderPanel = panel;
	}

	@Override
	public final void focusGained(FocusEvent e) {
		orderPanel.produseCombo.selectAllText();
	}

	@Override
	public final void focusLost(FocusEvent e) {
		orderPanel
				.refreshProduct((Product) orderPanel.produseCombo.getSelectedItem());
	}
}
