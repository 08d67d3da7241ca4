/*
 * Switches the hotel panel between cumulative and detailed views. It reloads the table and totals
 * with the new flag, then labels the button with the name of the other mode.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CumulatToggleListener implements ActionListener {

	private HotelOrderPanel owner;

	CumulatToggleListener(HotelOrderPanel kn) {
		this.owner = kn;
	}

	@Override
	public final void actionPerformed(ActionEvent ae) {
		owner.cumulat = !owner.cumulat;
		owner.reloadOrderTable();
		owner.refreshTotals();
		if (owner.cumulat) {
			owner.desfasuratButton.setText("Desfasurat");
		}
		else {
			owner.desfasuratButton.setText("Cumulat");
		}
	}

}
