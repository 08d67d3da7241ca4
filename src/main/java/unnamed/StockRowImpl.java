/*
 * A mutable StockRow whose getters return its public fields directly, so callers can set fields
 * and read them back through the interface. The defaults are an empty note and lot id -1, and a
 * null transferType stays null when read.
 */
package unnamed;

import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.StockLogic.CONSUM_TRANSFER_TYPE;

public final class StockRowImpl implements StockRow {
    public int id;
    public String label;
    public String unit;
    public double buyValue;
    public double buyPrice;
    public int mode;

    public int warehouseId;
    public int stockId;
    public double quantity;
    public double purchaseValue;
    public double saleValue;
    public double unitCost;
    public double totalValue;
    public String name;
    public int unitId;
    /**
     * The empty default keeps getNote non-null unless a caller assigns null.
     */
    public String note = "";
    /**
     * Matches the interface's rule of -1 for a line with no lot.
     */
    public int lotId = -1;
    public StockLogic.CONSUM_TRANSFER_TYPE transferType;

    @Override
    public int getStockId() {
        return stockId;
    }

    @Override
    public double getQuantity() {
        return quantity;
    }

    @Override
    public double getPurchaseValue() {
        return purchaseValue;
    }

    @Override
    public double getSaleValue() {
        return saleValue;
    }

    @Override
    public double getUnitCost() {
        return unitCost;
    }

    @Override
    public double getTotalValue() {
        return totalValue;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getNote() {
        return note;
    }

    @Override
    public int getWarehouseId() {
        return lotId;
    }

    @Override
    public StockLogic.CONSUM_TRANSFER_TYPE getTransferType() {
        return transferType;
    }

    @Override
    public int getLotId() {
        return lotId;
    }

    @Override
    public String getLabel() {
        // Falls back to name when no label is set, so the result is null only when both are null.
        return label != null ? label : name;
    }

    @Override
    public String getUnitName() {
        return unit;
    }
}
