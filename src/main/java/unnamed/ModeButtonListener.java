package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ModeButtonListener implements ActionListener {
	/**
	 * Modul pe care pune user-ul click
	 */
	private NumberLabelPair mode;

	/**
	 * Dialogul pe care il inchidem dupa selectie
	 */
	private PreparationModePicker dialog;

	ModeButtonListener(PreparationModePicker picker, NumberLabelPair pair) {
		this.dialog = picker;
		this.mode = pair;
	}

	@Override
	public final void actionPerformed(ActionEvent ev) {
		// Number and label are both stored before dispose so the caller can read them afterwards.
		dialog.selectedMode = mode.number;
		dialog.modPreparare = mode.label;
		dialog.dispose();
	}
}
