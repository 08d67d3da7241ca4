/*
 * Row selection listener that casts the selected object to Tva and fills the panel's VAT form with
 * it; changes are ignored.
 */
package unnamed;

import ro.ixsanix.restaurant.gui.EasySellModificationsPanel;
import ro.ixsanix.utils.tva.Tva;

/**
 * Shows the selected VAT rate in the VAT tab; objects must be Tva.
 */
public final class TvaAction implements RowSelectionListener {
	private EasySellModificationsPanel panel;

	public TvaAction(EasySellModificationsPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onSelected(Object obj) {
		// A non-Tva object throws ClassCastException, while null passes the cast and goes to
		// fillForm.
		Tva tva = (Tva) obj;
		EasySellModificationsPanel.getTvaPanel(panel).fillForm(tva);
	}

	@Override
	public final void onChanged(Object obj, Object other, int index) {
	}
}
