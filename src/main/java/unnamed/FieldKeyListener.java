/*
 * Listens for key releases on one text field of an AddressEditPanel; buildFields hands it the
 * panel and the shared address.
 */
package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

import ro.ixsanix.utils.address.AddressEditPanelField;
import ro.ixsanix.utils.address.StructuredAddress;

/*
 * Copiaza textul campului in adresa si recalculeaza adresa completa la fiecare tasta
 */

final class FieldKeyListener extends KeyAdapter {
	private JTextField field;
	private AddressEditPanelField fieldDefinition;
	private StructuredAddress address;
	private AddressEditPanel panel;

	FieldKeyListener(AddressEditPanel panel,JTextField field, StructuredAddress address, AddressEditPanelField fieldDefinition) {
		this.panel=panel;
		this.field = field;
		this.address = address;
		this.fieldDefinition = fieldDefinition;
	}

	@Override
	public final void keyReleased(KeyEvent ke) {
		// On release, getText already holds the edited text. The whole text replaces the address
		// value, so an emptied field stores an empty string, not null.
		String fieldValue = field.getText();
    address.setField(fieldDefinition.getField(),fieldValue);
    panel.refreshFullAddress(address);
	}
}
