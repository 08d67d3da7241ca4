/*
 * On an action event, clears the transfer panel's form. When a transfer had been loaded, it also
 * drops that transfer and calls the close callback's refresh, leaving a fresh, unsaved form.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.stocks.gui.AddTransferPanel;

public final class ClearTransferListener implements ActionListener {
	
	private AddTransferPanel transferPanel;
	
	public ClearTransferListener(AddTransferPanel transferPanel) {
		this.transferPanel = transferPanel;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		AddTransferPanel.clearForm(this.transferPanel);
		if (AddTransferPanel.getCurrentTransfer(this.transferPanel) != null) {
			AddTransferPanel.resetCurrentTransfer(this.transferPanel);
			AddTransferPanel.getCloseCallback(this.transferPanel).refresh();
		}
	}

}
