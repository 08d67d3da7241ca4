/*
 * Event listener that, on each onEvent, replaces the items of the panel's combo model with the
 * stock list StockLogic returns at that moment.
 */
package unnamed;

import ro.ixsanix.contabilitate.gui.EditNirPanel;
import ro.ixsanix.stocks.StockLogic;

/**
 * Rebuilds the stock panel from the current stock list whenever the event fires, so it always
 * shows fresh data.
 */
public final class NirStockRefreshListener implements IntEventListener {
	private EditNirPanel panel;
	public NirStockRefreshListener(EditNirPanel parentPanel) {
		this.panel = parentPanel;
	}
	@Override
	public final void onEvent() {
		EditNirPanel.getComboModel(panel).setItems(StockLogic.getInstance().getStocks());
	}
}
