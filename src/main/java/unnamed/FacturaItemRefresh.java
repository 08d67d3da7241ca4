/*
 * Scans the invoice panel's warehouse combo and selects the first WarehouseSelection entry whose
 * warehouse id equals the chosen stock item's warehouse id.
 */
package unnamed;

import javax.swing.JComboBox;

import ro.ixsanix.facturi.gui.AddFacturaPanel;

/**
 * Runs after a lot was chosen on the invoice screen: the warehouse combo is set to the warehouse
 * the chosen lot lies in (left as it is when that warehouse is not listed).
 */
final class FacturaItemRefresh implements Runnable {
	private final LotSelectionListener owner;
	private final StockDisplayItem item;

	FacturaItemRefresh(LotSelectionListener owner, StockDisplayItem item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public final void run() {
		JComboBox magazii = AddFacturaPanel.getMagaziiCombo(owner.panel);
		for (int i = 0; i < magazii.getItemCount(); i++) {
			Object o = magazii.getItemAt(i);
			// Entries of other types, or with a null warehouse, are skipped; returning at the
			// first match means any later entry with the same id is never selected.
			if (o instanceof WarehouseSelection && ((WarehouseSelection) o).warehouse != null
					&& ((WarehouseSelection) o).warehouse.id == item.stock.warehouseId) {
				magazii.setSelectedIndex(i);
				return;
			}
		}
	}
}
