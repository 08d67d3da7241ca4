/*
 * Declares the stock operations that a consumption workflow relies on: listing warehouses,
 * recording a consumption movement, finding stock entries by date, notifying listeners, updating a
 * status and looking up products.
 */
package unnamed;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Vector;

import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.StockLogic.COMANDA_TYPE;

public interface ConsumStockService {
    Vector<Warehouse> listItems();

    /**
     * Records one consumption movement with its prices, amounts, codes and lot, and returns an
     * int; callers must handle the SQLException it may throw.
     */
    int addConsumption(int productId, int documentId, int typeCode, String description,
            Timestamp date, double quantity, double price, double purchasePrice,
            double value, double vat, double discount, double total,
            String code, String unit, boolean fiscal, int consumItemId,
            StockLogic.COMANDA_TYPE comandaType, int lotId, int sourceId) throws SQLException;

    Vector<StockItem> findEntries(Timestamp date, int first, int second);

    void notifyObjectListeners(int id, Object source);

    void updateStatus(int id, int status, boolean enabled);

    Product findProduct(int id);
}
