/*
 * Holds the values of one production item: stock, rounded quantity, lot, expiry date, stored item
 * id and locked flag. Item panels fill it in getItemData, and the owning panel adds the stock.
 */
package unnamed;

import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import ro.ixsanix.stocks.Stock;

public final class ProductionItemData
{
	public Stock stock;
	public double quantity;
	public StockLot lot;
	public Date expiryDate;
	public int productionItemId;
	public boolean locked;
	
	public ProductionItemData()
	{		
		Map map=new LinkedHashMap();
		map=Collections.synchronizedMap(map);
	}
}
