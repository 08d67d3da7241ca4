package unnamed;

import ro.ixsanix.restaurant.gui.ModificationsPanel;

/**
 * 
 * Callback care trimite tipul de plata selectat catre ModificationsPanel
 * 
 */
public final class ModificationsCallback implements RowSelectionListener {
	/**
	 * Panel-ul care primeste selectia
	 */
	private ModificationsPanel panel;

	/**
	 * Trebuie sa stim panelul nostru
	 */
	public ModificationsCallback(ModificationsPanel owner) {
		this.panel = owner;
	}

	@Override
	public final void onSelected(Object data) {
		// Data must be a PaymentType, otherwise the cast throws.
		PaymentType type = (PaymentType) data;

		// Selects the type in the panel's selector; nothing is saved here.
		ModificationsPanel.getPaymentTypeSelector(panel).populateFields(type);
	}

	@Override
	public final void onChanged(Object oldObject, Object newObject, int column) {
	}
}
