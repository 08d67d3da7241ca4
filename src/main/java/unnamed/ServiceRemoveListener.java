/*
 * Passes its action to HotelOrderPanel.removeService for the owning panel, together with the
 * component stored at construction.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ServiceRemoveListener implements ActionListener {

	private HotelOrderPanel owner;
	private Component component;

	ServiceRemoveListener(HotelOrderPanel kn, Component component) {
		this.owner = kn;
		this.component = component;
	}

	@Override
	public final void actionPerformed(ActionEvent ae) {
		HotelOrderPanel.removeService(owner, component);
	}

}
