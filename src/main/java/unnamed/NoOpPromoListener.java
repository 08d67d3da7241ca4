/*
 * Action listener whose actionPerformed does nothing, so the button it is attached to has no
 * effect.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NoOpPromoListener implements ActionListener {
	NoOpPromoListener() {
	}

	public final void actionPerformed(ActionEvent e) {

	}
}
