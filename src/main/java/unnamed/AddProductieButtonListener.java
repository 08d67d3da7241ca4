package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.gui.AddProductiePanel;

public final class AddProductieButtonListener implements ActionListener {
	/**
	 * Panel-ul din care adaugam
	 */
	private AddProductiePanel panel;

	/**
	 * Trebuie sa stim panelul nostru
	 */
	public AddProductieButtonListener(AddProductiePanel owner) {
		this.panel = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent ev) {
		// Adaugam elementul
		AddProductiePanel.addItem(panel);
	}
}
