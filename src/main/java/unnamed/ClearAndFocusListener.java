/*
 * On an action event, asks the transfer panel to add the current product, then moves keyboard
 * focus back to the product combo so the next item can be entered straight away.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.stocks.gui.AddTransferPanel;

public final class ClearAndFocusListener implements ActionListener {
	
	private AddTransferPanel transferPanel;

	public ClearAndFocusListener(AddTransferPanel transferPanel) {
		this.transferPanel = transferPanel;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		AddTransferPanel.addProduct(this.transferPanel);
		AddTransferPanel.getProductCombo(this.transferPanel).requestFocus();
	}

}
