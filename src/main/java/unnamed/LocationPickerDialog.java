/*
 * Builds a dialog with one button per location plus a TOATE button; each button's listener writes
 * idLocatie and disposes the dialog, and the caller reads idLocatie afterwards.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;

public final class LocationPickerDialog extends BaseDialog {
	/**
	 * Aici ramane locatia dupa iesirea dialogului
	 */
	public int idLocatie = -1;

	/**
	 * Creaza un buton pentru fiecare locatie
	 */
	public LocationPickerDialog(Vector locations) {
		super(InterfaceStrings.locatie);
		LocationPickerDialog me = this;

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

		for (Enumeration e = locations.elements(); e.hasMoreElements();) {
			Locatie loc = (Locatie) e.nextElement();

			// The blank HTML lines above and below the name make each button taller, with the text
			// centred.
			JButton b = new JButton(new StringBuilder().append("<html><center>&nbsp;<br>").append(loc.name).append("<br>&nbsp;</center></html>").toString());
			b.addActionListener(new LocationButtonListener(me, loc));
			me.add(b, gbc);

			// Incremental simplu pe coloane
			gbc.gridx++;
			// Five buttons per row: with 7 locations the buttons fill gridx 0 to 4 on row 0 and
			// gridx 0 to 1 on row 1.
			if (gbc.gridx == 5) {
				gbc.gridx = 0;
				gbc.gridy++;
			}
		}

		JButton all = new JButton("<html><center>&nbsp;<br>TOATE<br>&nbsp;</center></html>");
		all.addActionListener(new AllLocationsButtonListener(me));
		// TOATE reuses the constraints left by the loop, so it takes the next free cell, gridx 2
		// on row 1 in that example, or (0,0) with no locations.
		me.add(all, gbc);

		me.pack();

		me.setScreenRatio(2.0D, 2.0D);
		me.setVisible(true);
	}
}
