package unnamed;

import ro.ixsanix.restaurant.gui.OrdineServirePanel;

/**
 * Callback pentru tabelul cu ordinea de servire; dupa actiune reimprospatam panel-ul
 */
public final class ServeOrderCallback implements RowSelectionListener {
	/**
	 * Panel-ul reimprospatat dupa actiune
	 */
	private OrdineServirePanel panel;

	/**
	 * Trebuie sa stim panelul nostru
	 */
	public ServeOrderCallback(OrdineServirePanel owner) {
		this.panel = owner;
	}

	@Override
	public final void onSelected(Object data) {
		OrderManager ostore = OrderManager.getInstance();

		// Data must be a CodeDescriptionPair; the panel is refreshed after saving.
		ostore.updateServeOption((CodeDescriptionPair) data);

		panel.refresh();
	}

	@Override
	public final void onChanged(Object oldObject, Object newObject, int column) {
	}
}
