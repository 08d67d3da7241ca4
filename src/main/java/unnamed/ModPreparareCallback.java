package unnamed;

import ro.ixsanix.restaurant.gui.ModPrepararePanel;

/**
 * Callback pentru tabelul cu moduri de preparare; dupa actiune reimprospatam panel-ul
 */
public final class ModPreparareCallback implements RowSelectionListener {
	/**
	 * Panel-ul reimprospatat dupa actiune
	 */
	private ModPrepararePanel panel;

	/**
	 * Trebuie sa stim panelul nostru
	 */
	public ModPreparareCallback(ModPrepararePanel owner) {
		this.panel = owner;
	}

	@Override
	public final void onSelected(Object data) {
		OrderManager ostore = OrderManager.getInstance();

		// Data must be a NumberLabelPair; the panel is refreshed after the update so it shows the
		// stored change.
		ostore.updatePreparationMode((NumberLabelPair) data);

		panel.refreshPanel();
	}

	@Override
	public final void onChanged(Object oldObject, Object newObject, int column) {
	}
}
