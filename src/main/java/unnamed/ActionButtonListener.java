/*
 * Runs a configured address action when its button is clicked, then queues a ButtonUpdateTask so
 * the panel's text fields and full address show whatever the action changed in the shared address.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

import ro.ixsanix.utils.address.ActionButtonInterface;
import ro.ixsanix.utils.address.AddressEditPanelField;
import ro.ixsanix.utils.address.StructuredAddress;

final class ActionButtonListener implements ActionListener {
	private ActionButtonInterface action;
	/**
	 * These fields are package-visible so ButtonUpdateTask can read the address, the field
	 * definition and the panel.
	 */
	final StructuredAddress address;
	final AddressEditPanelField fieldDefinition;
	final AddressEditPanel panel;
	
	ActionButtonListener(AddressEditPanel panel,ActionButtonInterface action, StructuredAddress address, AddressEditPanelField fieldDefinition) {
		this.panel=panel;
		this.action = action;
		this.address = address;
		this.fieldDefinition = fieldDefinition;
	}

	@Override
	public final void actionPerformed(ActionEvent ae) {
		action.doAction(address);
	  // Deferred with invokeLater so the refresh runs after the current event has finished.
	  SwingUtilities.invokeLater(new ButtonUpdateTask(this));
	}
}
