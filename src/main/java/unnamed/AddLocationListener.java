package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JTextField;

import com.j256.ormlite.logger.LoggerFactory$1;

import ro.ixsanix.restaurant.gui.LocationsPanel;
import ro.prinezo.utils.noarch.Validators;

/**
 * Adaugam o locatie cu numele din textbox
 */
public final class AddLocationListener implements ActionListener {
	/**
	 * Textbox-ul cu numele
	 */
	private JTextField nameField;

	/**
	 * Panel-ul parinte pentru dialoguri
	 */
	private JPanel parent;

	/**
	 * Panel-ul cu locatii, reimprospatat dupa adaugare
	 */
	private LocationsPanel panel;

	/**
	 * Trebuie sa stim panelul nostru
	 */
	public AddLocationListener(LocationsPanel owner, JTextField nameField, JPanel parent) {
		this.panel = owner;
		this.nameField = nameField;
		this.parent = parent;
	}

	/**
	 * Salvam locatia pe care am introdus-o
	 */
	@Override
	public final void actionPerformed(ActionEvent ev) {
		String name = nameField.getText();
		// Blank or incomplete names show an error dialog and nothing is saved.
		if (Validators.correctString(name)) {
			OrderManager manager = OrderManager.getInstance();
			// The name is passed both as first and third argument, with 1 in between.
			manager.addLocation(name, 1, name);

			// Refresh
			panel.refreshPanel();

			// Reset focus
			nameField.setText("");
			nameField.requestFocus();
		} else {
			// Nu este complet numele locatiei
			LoggerFactory$1.errorDialog(parent, InterfaceStrings.completatiNumelelocatiei, InterfaceStrings.nuPotContinua);
			nameField.requestFocus();
		}
	}
}
