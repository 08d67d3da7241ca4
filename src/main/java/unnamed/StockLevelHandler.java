/*
 * Applies one stock movement for an item. It records the movement through the stock logic, passing
 * supplierId where the consume handler passes its type code and a chosen id in the lot position.
 * It then books the amount against the item's unit. Unlike the consume handler, it accumulates no
 * value and updates no consumption item row.
 */
package unnamed;

import java.sql.SQLException;
import java.sql.Timestamp;

import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.StockLogic.COMANDA_TYPE;

public final class StockLevelHandler
        implements MovementHandler {
    /**
     * Holds the id passed in the lot position of every movement: 7 gives 7, while -1 makes each
     * movement take the item's categoryId.
     */
    private int quantity;
    private int supplierId;
    private StockLogic.COMANDA_TYPE consumType;
    private int sourceId;
    private StockLogic stockLogic;

    public StockLevelHandler(StockLogic stockLogicArg, int quantityArg,
            int supplierArg, StockLogic.COMANDA_TYPE consumType, int sourceId) {
        this.stockLogic = stockLogicArg;
        this.quantity = quantityArg;
        supplierId = supplierArg;
        this.consumType = consumType;
        this.sourceId = sourceId;
    }

    @Override
    public final void applyMovement(StockItem stockItem, double amount, int documentId,
            String description, Timestamp date, int consumItemId, int secondaryId,
            boolean fiscal, boolean flag)
            throws SQLException {
        int stockId = stockItem.id;
        // The purchase price comes from the price on the movement date, and the sale price comes
        // from the item itself.
        Double nomPrice = PriceManager.getInstance().getPriceOnDate(stockId,
                date);
        double purchasePrice = NumberParser.orZero(nomPrice);
        double price;
        int categoryId;
        // a negative value means the item's own category is used
        if (this.quantity >= 0) {
            categoryId = this.quantity;
        } else {
            categoryId = stockItem.categoryId;
        }

        price = stockItem.price;
        stockLogic.addStockMovement(stockId, documentId, supplierId, description,
                date, amount, price, purchasePrice, stockItem.code,
                stockItem.unit, fiscal, consumItemId, consumType, categoryId,
                sourceId);
        StockLogic.getDao(stockLogic).addStockConsum(stockItem.unitId, amount,
                date);
    }
}
