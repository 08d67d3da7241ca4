/*
 * Opens an input dialog, pads the entered text to ten characters with '0', then records activity
 * on the validator.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

final public class InputDialogListener implements ActionListener {
	
	@Override
	public final void actionPerformed(ActionEvent event) {
		NumberParser.pad(10, JOptionPane.showInputDialog(""), '0', true);
		CashValidator.getInstance().updateActivity();
	}
}
