/*
 * Builds a non-modal form with six labelled text fields and Add and Cancel buttons for entering a
 * delegate of a ClientPersJuridica. Add goes to AddDelegateListener, which reads the fields
 * straight from this dialog, and Cancel goes to CancelDelegateListener. The parent dialog stays
 * hidden while the form is open, and both listeners dispose the form and show the parent again.
 */
package unnamed;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

import ro.ixsanix.clienti.ClientPersJuridica;

public final class AddDelegateDialog extends JDialog {
	/**
	 * Package-private so AddDelegateListener can read the entered text.
	 */
	JTextField nume;
	JTextField prenume;
	JTextField serie;
	JTextField numar;
	JTextField cnp;
	JTextField sectia;

	public AddDelegateDialog(final Component ownerComponent, final JDialog parentDialog, final JFrame frame, final ClientPersJuridica clientJuridic, final JComboBox delegati) {
		// The owner is frame, and false makes the dialog non-modal, so the constructor returns as
		// soon as the dialog is shown; ownerComponent only guides placement and may be null.
		super(frame, "Adaugare delegat", false);

		setLayout(new GridBagLayout());
		GridBagConstraints c;
		(c = new GridBagConstraints()).fill = GridBagConstraints.BOTH;
		c.insets = new Insets(2, 2, 2, 2);
		c.weightx = 1.0D;
		c.weighty = 1.0D;
		c.gridheight = 1;
		c.gridwidth = 1;
		c.anchor = GridBagConstraints.CENTER;

		JButton cancel = new JButton("Cancel");
		JButton insereaza = new JButton("Add");

		c.gridx = 0;
		c.gridy = 0;

		getContentPane().add(new JLabel("Nume"), c);
		c.gridx += 1;
		nume = new JTextField(10);
		getContentPane().add(nume, c);

		c.gridy += 1;
		c.gridx = 0;
		getContentPane().add(new JLabel("Prenume"), c);
		c.gridx += 1;
		prenume = new JTextField(10);
		getContentPane().add(prenume, c);

		c.gridy += 1;
		c.gridx = 0;
		getContentPane().add(new JLabel("CNP"), c);
		c.gridx += 1;
		cnp = new JTextField(10);
		getContentPane().add(cnp, c);

		c.gridy += 1;
		c.gridx = 0;
		getContentPane().add(new JLabel("Serie"), c);
		c.gridx += 1;
		serie = new JTextField(10);
		getContentPane().add(serie, c);

		c.gridy += 1;
		c.gridx = 0;
		getContentPane().add(new JLabel("Numar"), c);
		c.gridx += 1;
		numar = new JTextField(10);
		getContentPane().add(numar, c);

		c.gridy += 1;
		c.gridx = 0;
		getContentPane().add(new JLabel("Sectia"), c);
		c.gridx += 1;
		sectia = new JTextField(10);
		getContentPane().add(sectia, c);

		c.gridy += 1;
		c.gridx = 0;
		insereaza.addActionListener(new AddDelegateListener(this,
				clientJuridic, delegati, parentDialog));
		getContentPane().add(insereaza, c);

		c.gridx += 1;
		cancel.addActionListener(new CancelDelegateListener(this,
				parentDialog));
		getContentPane().add(cancel, c);

		// This must come before the size reads so that placement uses the laid-out size.
		pack();
		int addClientDialogWidth = getWidth();
		int addClientDialogHeight = getHeight();

		int x = 0;
		int y = 0;
		if (ownerComponent != null) {
			int ownerComponentWidth = ownerComponent.getWidth();
			int ownerComponentHeight = ownerComponent.getHeight();

			// Dividing by 1.1 rather than 2 pushes the dialog toward the owner's lower right: an
			// owner at x 100 with width 800 and a dialog width of 360 give x = 100 + 440 / 1.1 =
			// 500.
			x = (int) (ownerComponent.getX() + (ownerComponentWidth - addClientDialogWidth)
					/ 1.1D);
			y = (int) (ownerComponent.getY() + (ownerComponentHeight - addClientDialogHeight)
					/ 1.1D);
		}
		// A dialog larger than its owner can produce a negative position, which is clamped to 0.
		if (x < 0) {
			x = 0;
		}
		if (y < 0) {
			y = 0;
		}
		setBounds(x, y, addClientDialogWidth,
				addClientDialogHeight);

		if (parentDialog != null) {
			parentDialog.setVisible(false);
		}
		setVisible(true);
	}

}
