package unnamed;

import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.StockLogic.CONSUM_TRANSFER_TYPE;

/**
 * Read access to one stock line, where only the name can be changed.
 */
public interface StockRow {
    public String getName();

    public void setName(String name);

    public String getNote();

    public int getStockId();

    public double getQuantity();

    public double getPurchaseValue();

    public double getSaleValue();

    public double getUnitCost();

    public double getTotalValue();

    /**
     * The implementation shown returns its lotId here.
     */
    public int getWarehouseId();

    public StockLogic.CONSUM_TRANSFER_TYPE getTransferType();

    /** The lot of the line, -1 when none. */
    public int getLotId();

    /** The stock's name as shown on documents. */
    public String getLabel();

    /** The unit of measure's name. */
    public String getUnitName();
}
