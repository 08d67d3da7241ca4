/*
 * Shows one button per printer in a grid four columns wide. Clicking a button stores that printer
 * in selected and closes the dialog through PrinterButtonListener. If the dialog closes without a
 * click, selected stays null.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;

import ro.ixsanix.print.AbstractPrinter;

public final class PrinterChooserDialog extends BaseDialog {

	public AbstractPrinter selected = null;

	public PrinterChooserDialog(Vector printers) {
		super("Alegeti imprimanta");
		final PrinterChooserDialog dlg = this;
		this.setLayout(new GridBagLayout());

		// GridBagLayout copies the constraints on each add, so this one object can be moved from
		// cell to cell.
		GridBagConstraints contrArrosare = new GridBagConstraints();
		contrArrosare.fill = GridBagConstraints.BOTH;
		contrArrosare.insets = new Insets(10, 10, 10, 10);
		contrArrosare.weightx = 1.0;
		contrArrosare.weighty = 1.0;
		contrArrosare.gridheight = 1;
		contrArrosare.gridwidth = 1;
		contrArrosare.anchor = GridBagConstraints.CENTER;
		contrArrosare.gridx = 0;
		contrArrosare.gridy = 0;
		contrArrosare.weightx = 0;
		contrArrosare.weighty = 0;
		// An empty label with zero weight placed at cell (0,0); it receives the focus request
		// after pack.
		JLabel focusLabel = new JLabel("");
		(dlg).add(focusLabel, contrArrosare);
		contrArrosare.weightx = 1;
		contrArrosare.weighty = 1;

		for (Iterator it = printers.iterator(); it.hasNext();) {
			AbstractPrinter printer = (AbstractPrinter) it.next();
			JButton posButton = new JButton("<html><center>&nbsp;<br>"
					+ printer.getName() + "<br>&nbsp;</center></html>");
			PrinterButtonListener printerButtonListener = new PrinterButtonListener(
					dlg, printer);
			posButton.addActionListener(printerButtonListener);
			(dlg).add(posButton, contrArrosare);
			// Buttons fill four columns per row; for example, with six printers gridx runs 0 to 3
			// on row 0, then wraps to 0 and 1 on row 1.
			contrArrosare.gridx += 1;
			if (contrArrosare.gridx == 4) {
				contrArrosare.gridx = 0;
				contrArrosare.gridy += 1;
			}
		}
		(dlg).pack();
		focusLabel.requestFocusInWindow();
		dlg.setScreenRatio(2, 2);
		(dlg).setVisible(true);
	}
}
