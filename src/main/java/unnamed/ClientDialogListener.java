/*
 * Forwards its action to LivrariOrderPanel.sendPreorderToKitchen with false as the first argument,
 * passing along the component it was given at construction.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClientDialogListener implements ActionListener {

	private LivrariOrderPanel owner;
	private Component component;

	ClientDialogListener(LivrariOrderPanel le, Component component) {
		this.owner = le;
		this.component = component;
	}

	@Override
	public final void actionPerformed(ActionEvent ae) {
		owner.sendPreorderToKitchen(false, component);
	}
}
