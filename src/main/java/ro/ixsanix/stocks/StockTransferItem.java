/*
 * Describes one line of a stock transfer or consumption as public mutable fields, and exposes them
 * through the StockRow interface so shared row-handling code can read them. Every accessor is
 * final and returns a field, or a product of two fields, computed on each call. Nothing is
 * validated when fields are assigned.
 */
package ro.ixsanix.stocks;

import unnamed.AppUtils;
import unnamed.StockRow;

public final class StockTransferItem implements StockRow
{
    public enum RulajEnum
    {
        NOT_SET,
        CRITICAL,
        OK
    }

    public String name;
    public String unit;
    public double quantity;
    public double unitCost;
    public double unitPrice;
    public int stockId;
    public int idUnit;
    /**
     * Source warehouse id, returned by getWarehouseId; it stays -1 until a caller sets one.
     */
    public int sourceId = -1;
    /**
     * Quantity that went out of the source warehouse over the checked period, and how it compares
     * with the configured limit.
     */
    public double rulaj;
    /**
     * NOT_SET marks that rulaj has not yet been classified as CRITICAL or OK.
     */
    public RulajEnum rulajStatus = RulajEnum.NOT_SET;
    public int id;
    /**
     * Both start at -1 until assigned; getLotId returns lotId as is.
     */
    public int lotId = -1;
    public double percent = -1;
    public StockLogic.CONSUM_TRANSFER_TYPE type;

    @Override
    public final String getNote()
    {
        return this.unit;
    }

    @Override
    public final double getUnitCost()
    {
        return this.unitPrice;
    }

    @Override
    public final double getSaleValue()
    {
        return this.unitCost;
    }

    @Override
    public final double getPurchaseValue()
    {
        // Quantity times unitCost, e.g. 3 units at 2.5 give 7.5.
        return this.unitCost * this.quantity;
    }

    @Override
		public final double getTotalValue()
		{
			// Quantity times unitPrice, e.g. 3 units at 4.0 give 12.0; because it is recomputed
			// from current fields, changing quantity changes the result.
			return this.unitPrice * this.quantity;
		}

    @Override
    public final int getStockId()
    {
        return this.idUnit;
    }

    @Override
    public final String toString()
    {
        // Formats the quantity with the currency formatter, so it appears in the same number style
        // as money values.
        return name + " cantitate=" + AppUtils.formatCurrency(quantity);
    }

    @Override
    public final String getName()
    {
        return name;
    }

    @Override
    public final void setName(String name)
    {
        this.name = name;
    }

    @Override
    public final double getQuantity()
    {
        return this.quantity;
    }

    @Override
    public final int getWarehouseId()
    {
        return this.sourceId;
    }

    @Override
    public final StockLogic.CONSUM_TRANSFER_TYPE getTransferType()
    {
        return this.type;
    }

    @Override
    public final int getLotId()
    {
        return this.lotId;
    }

    @Override
    public final String getLabel()
    {
        return this.name;
    }

    @Override
    public final String getUnitName()
    {
        return this.unit;
    }
}
