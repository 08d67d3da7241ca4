/*
 * Applies one consumption movement for a stock item. It records the movement through the stock
 * logic with type code 4, books the quantity against the item's unit, adds the line value to an
 * accumulator and writes that value to the consumption item row. The caller owns the accumulator,
 * so calls for several items sum into the same total.
 */
package unnamed;

import java.sql.SQLException;
import java.sql.Timestamp;

import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.StockLogic.COMANDA_TYPE;
import ro.ixsanix.stocks.db.StocksDao;

public final class ConsumeAndDeductHandler
        implements MovementHandler {
    private int typeCode;
    private StockLogic.COMANDA_TYPE consumType;
    private StockRowImpl line;
    private int sourceId;
    private AmountHolder accumulator;
    private StockLogic stockLogic;

    public ConsumeAndDeductHandler(StockLogic stockLogicArg, StockLogic.COMANDA_TYPE consumType,
            StockRowImpl line, int sourceId, AmountHolder accumulator) {
        this.stockLogic = stockLogicArg;
        // The movement type code passed to every stock movement this handler records.
        typeCode = 4;
        this.consumType = consumType;
        this.line = line;
        this.sourceId = sourceId;
        this.accumulator = accumulator;
    }

    @Override
    public final void applyMovement(StockItem stockItem, double quantity, int documentId,
            String description, Timestamp date, int consumItemId, int secondaryId,
            boolean fiscal, boolean flag)
            throws SQLException {
        // The purchase price comes from the price on the movement date, and the sale price comes
        // from the item itself.
        Double nomPrice = PriceManager.getInstance().getPriceOnDate(stockItem.id,
                date);
        double purchasePrice = NumberParser.orZero(nomPrice);
        double price = stockItem.price;
        stockLogic.addStockMovement(stockItem.id, documentId, typeCode, description,
                date, quantity, price, purchasePrice, stockItem.code,
                stockItem.unit, fiscal, consumItemId, consumType, line.lotId,
                sourceId);
        StockLogic.getDao(stockLogic).addStockConsum(stockItem.unitId, quantity,
                date);

        // The value uses the sale price, not the purchase price: 2.5 units at 4.0 add 10.0 to the
        // accumulator.
        double val = quantity * price;
        accumulator.amount = accumulator.amount + val;

        StocksDao dao = StockLogic.getDao(stockLogic);

        double amount = val;
        int itemId = consumItemId;
        double value = amount;
        int id = itemId;
        // Parameter 1 is the value and parameter 2 the consumption item id. If this throws
        // SQLException, the movement and the accumulator update above have already been made.
        dao.addConsumItemValueQuery.setDouble(1, value);
        dao.addConsumItemValueQuery.setInt(2, id);
        dao.addConsumItemValueQuery.execute();

    }
}
