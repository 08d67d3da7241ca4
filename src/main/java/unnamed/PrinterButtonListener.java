/*
 * Stores the clicked printer as the dialog's selected printer and then disposes the dialog, so the
 * caller reads the choice from PrinterChooserDialog.selected.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.print.AbstractPrinter;

final class PrinterButtonListener implements ActionListener {

	private PrinterChooserDialog dialog;
	private AbstractPrinter printer;

	PrinterButtonListener(PrinterChooserDialog dialog,
			AbstractPrinter printer) {
		this.dialog = dialog;
		this.printer = printer;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		this.dialog.selected = this.printer;
		this.dialog.dispose();
	}
}
