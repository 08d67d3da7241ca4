/*
 * Add button handler that saves the text of a measure field as a new unit through UnitsManager,
 * then refreshes the units panel and clears the field. Text that fails the string check shows an
 * error dialog instead. Focus returns to the field in both cases.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JTextField;

import ro.ixsanix.utils.units.gui.UnitsPanel;
import ro.prinezo.utils.noarch.Validators;

public final class UnitAddListener implements ActionListener {

	private UnitsPanel categPanel;

	private JTextField measure;

	private JPanel parentFrame;

	public UnitAddListener(UnitsPanel pan, JTextField cats, JPanel parent) {
		this.categPanel = pan;
		measure = cats;
		parentFrame = parent;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		String measureName;
		if (Validators.correctString(measureName = measure.getText())) {
			// saveUnit logs SQL failures and returns -1 instead of throwing. So the panel refresh
			// and field clear below run even when nothing was stored.
			UnitsManager.getInstance().saveUnit(measureName);
			categPanel.refresh();
			measure.setText("");
			measure.requestFocus();
		} else {
			LoggerFactory$1.errorDialog(parentFrame, InterfaceStrings.unitateMasuraCompletati,
					InterfaceStrings.nuPotContinua);
			measure.requestFocus();
		}
	}
}
