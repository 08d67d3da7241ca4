/*
 * Row selection listener that casts the selected object to PaymentType and hands it to the
 * payment-type form to fill its fields. Change notifications are ignored.
 */
package unnamed;

import ro.ixsanix.restaurant.gui.EasySellModificationsPanel;

/**
 * Shows the selected payment type in the payment types tab; objects must be PaymentType.
 */
public final class TipPlataAction implements RowSelectionListener {
	private EasySellModificationsPanel panel;

	public TipPlataAction(EasySellModificationsPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onSelected(Object obj) {
		PaymentType metoda = (PaymentType) obj;
		EasySellModificationsPanel.getTipPlataPanel(panel).populateFields(metoda);
	}

	@Override
	public final void onChanged(Object obj, Object other, int index) {
	}
}
