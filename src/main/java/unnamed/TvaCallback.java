package unnamed;

import ro.ixsanix.restaurant.gui.ModificationsPanel;
import ro.ixsanix.utils.tva.Tva;

/**
 * Callback care trimite tva-ul selectat catre ModificationsPanel
 */
public final class TvaCallback implements RowSelectionListener {
	/**
	 * Panel-ul care primeste selectia
	 */
	private ModificationsPanel panel;

	/**
	 * Trebuie sa stim panelul nostru
	 */
	public TvaCallback(ModificationsPanel owner) {
		this.panel = owner;
	}

	@Override
	public final void onSelected(Object data) {
		// Data must be a Tva; only selects it in the panel, nothing is saved.
		Tva tva = (Tva) data;

		ModificationsPanel.getTvaSelector(panel).fillForm(tva);
	}

	@Override
	public final void onChanged(Object oldObject, Object newObject, int column) {
	}
}
