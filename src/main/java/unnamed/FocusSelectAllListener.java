/*
 * Whenever the watched component gains focus, selects all text in the transfer panel's product
 * combo so typing replaces the previous entry; losing focus does nothing.
 */
package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import ro.ixsanix.stocks.gui.AddTransferPanel;

public final class FocusSelectAllListener implements FocusListener {
	
	private AddTransferPanel transferPanel;
	
	public FocusSelectAllListener(AddTransferPanel transferPanel) {
		this.transferPanel = transferPanel;
	}

	@Override
	public final void focusGained(FocusEvent e) {
		AddTransferPanel.getProductCombo(this.transferPanel).selectAllText();
	}

	@Override
	public final void focusLost(FocusEvent e) {
	}

}
