/*
 * Handles the TOATE button of LocationPickerDialog by choosing no single location and closing the
 * dialog.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AllLocationsButtonListener implements ActionListener {
	/**
	 * Dialogul pe care il inchidem dupa selectie
	 */
	private LocationPickerDialog dialog;

	AllLocationsButtonListener(LocationPickerDialog picker) {
		this.dialog = picker;
	}

	@Override
	public final void actionPerformed(ActionEvent ev) {
		// -1 is also the field's starting value, so the caller sees the same result as when
		// nothing is picked.
		dialog.idLocatie = -1;
		dialog.dispose();
	}
}
