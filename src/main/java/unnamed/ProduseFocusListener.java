/*
 * Refreshes the product combo's contents whenever the component it listens on gains focus; losing
 * focus does nothing.
 */
package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class ProduseFocusListener implements FocusListener {

	private LivrariOrderPanel owner;

	ProduseFocusListener(LivrariOrderPanel le) {
		this.owner = le;
	}

	@Override
	public final void focusGained(FocusEvent arg0) {
		this.owner.produseCombo.refresh();
	}

	@Override
	public final void focusLost(FocusEvent arg0) {
	}

}
