package ro.ixsanix.stocks;

import java.util.Vector;

public enum StockLogic$STOCK_IMPORT_TYPE
{
	ADD_ALWAYS,
	UPDATE_BY_NAME;

	/**
	 * Returns a new, modifiable Vector in declaration order, so callers may change it without
	 * affecting the enum.
	 */
	public static Vector<StockLogic$STOCK_IMPORT_TYPE> getAll()
	{
		Vector<StockLogic$STOCK_IMPORT_TYPE> all = new Vector<StockLogic$STOCK_IMPORT_TYPE>();
		for( StockLogic$STOCK_IMPORT_TYPE t : StockLogic$STOCK_IMPORT_TYPE.values() )
		{
			all.add( t );
		}
		return all;
	}
}
