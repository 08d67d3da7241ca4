/*
 * Responds to the lot combo of an AddFacturaPanel by reading its selected item and casting it to
 * StockDisplayItem. The item and this listener are then passed to a FacturaItemRefresh that runs
 * on the event thread.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

import ro.ixsanix.facturi.gui.AddFacturaPanel;

/**
 * On lot selection, refreshes the invoice line later on the event thread.
 */
public final class LotSelectionListener implements ActionListener {
	public LotSelectionListener(AddFacturaPanel printerPanel) {
		this.panel = printerPanel;
	}

	/**
	 * Package-visible and final. The listener itself is handed to FacturaItemRefresh.
	 */
	final AddFacturaPanel panel;

	public final void actionPerformed(ActionEvent event) {
		StockDisplayItem stockItem = (StockDisplayItem) AddFacturaPanel
				.getLoturiCombo(panel).getSelectedItem();
		// Clearing the combo selects nothing, so no refresh is scheduled.
		if (stockItem == null) {
			return;
		}

		Runnable r = new FacturaItemRefresh(this, stockItem);
		// Deferred so the combo finishes its own update first.
		SwingUtilities.invokeLater(r);
	}
}
