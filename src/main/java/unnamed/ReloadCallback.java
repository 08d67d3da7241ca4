/*
 * Passes an IntEventListener event on to the transfer panel, reloading its stocks each time
 * onEvent fires.
 */
package unnamed;

import ro.ixsanix.stocks.gui.AddTransferPanel;

public final class ReloadCallback implements IntEventListener {
	
	private AddTransferPanel transferPanel;
	
	public ReloadCallback(AddTransferPanel transferPanel) {
		this.transferPanel = transferPanel;
	}

	@Override
	public final void onEvent() {
		AddTransferPanel.reloadStocks(this.transferPanel);
	}

}
