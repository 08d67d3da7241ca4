/*
 * Sets the owning delivery panel's readFromCantar flag when the action fires; nothing here clears
 * it again.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CantarReadListener implements ActionListener {

	private LivrariOrderPanel owner;

	CantarReadListener(LivrariOrderPanel le) {
		this.owner = le;
	}

	@Override
	public final void actionPerformed(ActionEvent ae) {
		this.owner.readFromCantar = true;
	}

}
