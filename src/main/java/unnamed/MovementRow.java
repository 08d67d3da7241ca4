package unnamed;

import ro.ixsanix.stocks.StockLogic;

/**
 * One line of a stock card (fisa_magazie): a movement of a stock in or out of a warehouse, with
 * the running balance after it (stock, valuePA, valuePV) as the stock card report fills it in.
 */
public final class MovementRow {
	public int fisaId;
	public int stockId;
	public int warehouseId;
	public String product;
	public String timeDocument;
	public String document;
	public double intrata;
	public double iesita;
	public double buyPrice;
	public double valIntrataPA;
	public double valIntrataPV;
	public double valIesitaPA;
	public double valIesitaPV;
	public double stock;
	public double valuePA;
	public double valuePV;
	public StockLogic.COMANDA_TYPE comandaType;
	/**
	 * The client or supplier of the document the movement comes from, -1 when none.
	 */
	public Integer partnerId = Integer.valueOf(-1);
}
