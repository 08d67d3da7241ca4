/*
 * Button action that starts an order import on a LivrariOrderPanel.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Imports orders from file into the owner panel on demand.
 */
final class ImportOrdersListener implements ActionListener {

	private LivrariOrderPanel owner;

	ImportOrdersListener(LivrariOrderPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent ae) {
		// All import work is done by the owner panel.
		owner.importOrdersFromFile();
	}

}
