/*
 * Supplies the stocks and, for each stock, its lot records as a list of ProductionItemRecord.
 */
package unnamed;

import java.util.List;
import java.util.Vector;

import ro.ixsanix.stocks.Stock;

public interface StockLotSource
{
	Vector<Stock> getStocks();
	List<ProductionItemRecord>  getLots(Stock stock);
}
