/*
 * Lets the user pick a serving option for the hotel order: when any options exist, the choice made
 * in a ServeOrderDialog is stored in idServire and the servire text is refreshed.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

final class ServiceSelectListener implements ActionListener {

	private HotelOrderPanel owner;

	ServiceSelectListener(HotelOrderPanel kn) {
		this.owner = kn;
	}

	@Override
	public final void actionPerformed(ActionEvent ae) {
		Vector<CodeDescriptionPair> idServices = owner.logic.getServeOptions(-1);
		if (idServices.size() > 0) {
			ServeOrderDialog cc = new ServeOrderDialog(idServices);
			// Read right after construction; the dialog is then disposed.
			owner.idServire = cc.idServire;
			cc.dispose();
			owner.refreshServireText();
		}
	}

}
