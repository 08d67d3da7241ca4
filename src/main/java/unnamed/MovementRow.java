/*
 * Plain holder of one stock-card line. The in and out quantities and values belong to this
 * movement alone, while stockQuantity and the two stock values carry the balance after it, so
 * these depend on the rows before it being processed first. partnerId is an Integer, so it can
 * also hold null.
 */
package unnamed;

import ro.ixsanix.stocks.StockLogic;

/**
 * One line of a stock card (fisa_magazie): a movement of a stock in or out of a warehouse, with
 * its values at purchase and sale price, and the running balance after it (stockQuantity and the
 * stock values) as the stock card report fills it in.
 */
public final class MovementRow {
	public int fisaId;
	public int stockId;
	public int warehouseId;
	/** The stock's name. */
	public String name;
	/** Date and time of the document, formatted. */
	public String date;
	public String document;
	/** The document's client or supplier id, -1 when none. */
	public Integer partnerId = Integer.valueOf(-1);
	public double purchasePrice;
	public double quantityIn;
	public double quantityOut;
	public double purchaseValueIn;
	public double saleValueIn;
	public double purchaseValueOut;
	public double saleValueOut;
	public double stockQuantity;
	public double purchaseStockValue;
	public double saleStockValue;
	public StockLogic.COMANDA_TYPE comandaType;
}
