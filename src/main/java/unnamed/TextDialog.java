/*
 * Shows read-only, line-wrapped text in a modal dialog with a scroll area above an OK button. The
 * dialog is centered on the parent when one is given and placed at the top-left corner otherwise.
 * Because the dialog is modal, the constructor does not return until the dialog is closed.
 */
package unnamed;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public final class TextDialog extends JDialog {
	private String text;

	public TextDialog(Frame parent, String text) {
		super(parent, InterfaceStrings.detalii, true);
		this.text = text;
		final TextDialog thisDialog = this;
		getContentPane().setLayout(new GridBagLayout());
		GridBagConstraints cs = new GridBagConstraints();
		cs.fill = GridBagConstraints.BOTH;
		cs.anchor = GridBagConstraints.CENTER;
		cs.weightx = 1.0d;
		cs.weighty = 1.0d;
		cs.insets = new Insets(2, 2, 2, 2);
		cs.gridx = 0;
		cs.gridy = 0;

		// The 30 rows and 50 columns of the text area set its preferred size, which pack() then
		// uses.
		final JTextArea textArea = new JTextArea(30, 50);
		textArea.setText(thisDialog.text);
		textArea.setLineWrap(true);
		textArea.setEditable(false);
		JScrollPane scroll = new JScrollPane(textArea);
		thisDialog.getContentPane().add(scroll, cs);
		cs.gridy++;

		// Zero vertical weight keeps the OK button at its natural height, so any extra space goes
		// to the text area.
		cs.weighty = 0d;
		final JButton closeBt = new JButton("OK");
		closeBt.addActionListener(new CloseTextDialogListener(thisDialog));
		thisDialog.getContentPane().add(closeBt, cs);

		pack();

		final int dialogWidth = this.getWidth();
		final int dialogHeigth = this.getHeight();
		int positX = 0, positY = 0;
		if (parent != null) {
			final int parentWidth = parent.getWidth();
			final int parentHeight = parent.getHeight();
			// The dialog is centered on the parent. For example, a parent at x=100 with width 800
			// and a dialog 400 wide gives x = 100 + 200 = 300.
			positX = parent.getX() + (parentWidth - dialogWidth) / 2;
			positY = parent.getY() + (parentHeight - dialogHeigth) / 2;
		}
		// A dialog larger than its parent would get a negative offset, so the position is clamped
		// to 0.
		if (positX < 0)
			positX = 0;
		if (positY < 0)
			positY = 0;
		this.setBounds(positX, positY, dialogWidth, dialogHeigth);
		// The dialog is modal, so this call blocks until OK or the close button dismisses it.
		this.setVisible(true);
	}

}
