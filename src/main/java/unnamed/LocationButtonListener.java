package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LocationButtonListener implements ActionListener {
	/**
	 * Locatia pe care pune user-ul click
	 */
	private Locatie location;

	/**
	 * Dialogul pe care il inchidem dupa selectie
	 */
	private LocationPickerDialog dialog;

	LocationButtonListener(LocationPickerDialog picker, Locatie option) {
		this.dialog = picker;
		this.location = option;
	}

	@Override
	public final void actionPerformed(ActionEvent ev) {
		// Stores the chosen id before dispose so the caller finds it once the dialog is closed.
		dialog.idLocatie = location.id;
		dialog.dispose();
	}
}
