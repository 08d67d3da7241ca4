/*
 * Builds a modal form with name, seats, virtual and details fields and shows it in the
 * constructor, so the dialog has closed before the constructor returns. Callers then read the four
 * public fields.
 */
package unnamed;

import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Asks for a diagram table's name, seats, virtual flag and details. After it closes, input is the
 * name (null when cancelled) and the other fields hold what was typed.
 */
public final class ItemDialog {
	public String input;
	public String newNrLocuri;
	public boolean virtuala;
	public String detalii;

	public ItemDialog(String name, String defaultName, String nameLabel, String details, int seats, boolean virtual,
			String title) {
		JTextField nameField = new JTextField(name != null ? name : defaultName, 12);
		JTextField seatsField = new JTextField(String.valueOf(seats), 4);
		JCheckBox virtualBox = new JCheckBox("Virtuala", virtual);
		JTextField detailsField = new JTextField(details, 20);
		JPanel panel = new JPanel(new GridLayout(0, 2));
		panel.add(new JLabel(nameLabel));
		panel.add(nameField);
		panel.add(new JLabel("Locuri"));
		panel.add(seatsField);
		panel.add(new JLabel(""));
		panel.add(virtualBox);
		panel.add(new JLabel("Detalii"));
		panel.add(detailsField);
		// These defaults are set before any early return, so newNrLocuri, virtuala and detalii
		// always hold the passed values even when no dialog is shown.
		newNrLocuri = seatsField.getText();
		virtuala = virtual;
		detalii = details;
		// When SwingUtils.interactive is set or the JVM is headless, no dialog appears and input
		// stays null, just as when the user cancels.
		if (SwingUtils.interactive || java.awt.GraphicsEnvironment.isHeadless())
			return;
		int answer = JOptionPane.showConfirmDialog(SwingUtils.mainFrame, panel, title, JOptionPane.OK_CANCEL_OPTION);
		if (answer != JOptionPane.OK_OPTION)
			return;
		// The name and seats are trimmed, but the details are kept exactly as typed.
		input = nameField.getText().trim();
		newNrLocuri = seatsField.getText().trim();
		virtuala = virtualBox.isSelected();
		detalii = detailsField.getText();
	}
}
