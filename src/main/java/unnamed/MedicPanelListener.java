/*
 * Keeps a MedicPanel in step with the table. Selection and change events both cast the item to
 * Medic, so any other type throws, and hand it to MedicPanel.showMedic.
 */
package unnamed;

import ro.ixsanix.restaurant.gui.clinica.MedicPanel;

public final class MedicPanelListener implements RowSelectionListener {
	private MedicPanel panel;

	public MedicPanelListener(MedicPanel controlPanel) {
		this.panel = controlPanel;
	}

	@Override
	public final void onSelected(Object item) {
		Medic medic = (Medic) item;
		MedicPanel.showMedic(this.panel, medic);
	}

	@Override
	public final void onChanged(Object item, Object other, int script) {
		Medic medic = (Medic) item;
		MedicPanel.showMedic(this.panel, medic);
	}

}
