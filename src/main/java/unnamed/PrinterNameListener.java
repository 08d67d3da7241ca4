/*
 * When the user picks an entry, copies the combo box's selected string into the PrinterConfig's
 * className. SavePrintersAction later writes className to the database.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

public final class PrinterNameListener implements ActionListener {

	private PrinterConfig printer;
	private JComboBox comboBox;

	public PrinterNameListener(JComboBox combo, PrinterConfig pc) {
		comboBox = combo;
		printer = pc;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		final String className = (String) comboBox.getSelectedItem();
		printer.className = className;
	}

}
