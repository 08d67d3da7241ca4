/*
 * Shows one button per preparation mode in a grid of a given width; a ModeButtonListener writes
 * the chosen number and label into selectedMode and modPreparare and disposes the dialog, leaving
 * -1 and null if it closes without a pick.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;

public final class PreparationModePicker extends BaseDialog {
	/**
	 * Numarul modului selectat
	 */
	int selectedMode = -1;

	/**
	 * Aici ramane modul de preparare dupa iesirea dialogului
	 */
	public String modPreparare = null;

	/**
	 * Construieste dialogul cu "columns" butoane pe fiecare rand
	 */
	public PreparationModePicker(int columns, Vector modes, String name) {
		super(new StringBuilder().append("Mod preparare ").append(name).toString());

		// Runs after super so the dialog exists; it also packs and shows the dialog.
		buildButtons(modes, columns);
	}

	/**
	 * Construiesc butoanele pentru fiecare optiune
	 */
	private void buildButtons(Vector modes, int columns) {
		setLayout(new GridBagLayout());

		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(10, 10, 10, 10);
		gbc.weightx = 1.0D;
		gbc.weighty = 1.0D;
		gbc.gridheight = 1;
		gbc.gridwidth = 1;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.gridx = 0;
		gbc.gridy = 0;

		for (Enumeration e = modes.elements(); e.hasMoreElements();) {
			NumberLabelPair mode = (NumberLabelPair) e.nextElement();

			JButton b = new JButton(new StringBuilder().append("<html><center>&nbsp;<br>").append(mode.label).append("<br>&nbsp;</center></html>").toString());
			b.addActionListener(new ModeButtonListener(this, mode));
			add(b, gbc);

			// Incremental simplu pe coloane
			gbc.gridx++;
			// The row wraps only on an exact match: with columns 3 and 4 modes, the cells are
			// (0,0), (1,0), (2,0) and (0,1); columns of 0 or less never match, so every button
			// stays on row 0.
			if (gbc.gridx == columns) {
				gbc.gridx = 0;
				gbc.gridy++;
			}
		}

		pack();
		setScreenRatio(2.0D, 2.0D);
		setVisible(true);
	}
}
