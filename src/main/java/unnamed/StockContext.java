/*
 * Bundles stock logic, a target warehouse and a NirLineSink in public fields so they travel
 * together.
 */
package unnamed;

import ro.ixsanix.stocks.StockLogic;

public final class StockContext {
	public StockLogic stockLogic;
	public NirLineSink stockIndex;

	public Warehouse location;

	public StockContext(StockLogic stockLogic, Warehouse location, NirLineSink stockIndex) {
		this.stockLogic = stockLogic;
		this.location = location;
		this.stockIndex = stockIndex;
	}
}
