/*
 * A row of supply and stock figures for one product, stock and warehouse, with an
 * APROVIZIONARE_STATUS. The Double fields may hold null, while min and max stock are plain ints.
 * Equality and hashing use productId only.
 */
package unnamed;

import java.sql.Timestamp;

import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.StockLogic.APROVIZIONARE_STATUS;

public final class StockStatusRow {
    public int id;
    public Double supplyDays;
    public Double referenceConsumption;
    public Double alreadyOrdered;
    public Double averageOrder;
    public Double recommendedMin;
    public Double recommendedMax;
    public Double deliveredQuantity;
    public int stockId;
    public int warehouseId;
    public int productId;
    public int unitId;

    public int minStock;
    public int maxStock;

    public Double initialStock;
    public Double purchaseCost;
    public Double saleCost;
    public Double averageCost;
    public Double lastCost;
    public Double stockValue;
    public Double consumed;
    public Double received;
    public Double balance;
    public Double reserved;

    public Timestamp createdAt;
    public Timestamp updatedAt;
    public Timestamp expiresAt;

    public boolean active;

    public StockLogic.APROVIZIONARE_STATUS status;

    @Override
    public boolean equals(Object obj) {
        
        if (this == obj)
                        return true;
         if (obj == null || getClass() != obj.getClass())
                  return false;
        StockStatusRow status = (StockStatusRow) obj;
        // Two rows with the same productId are equal even when their stock, warehouse or figures
        // differ, so a HashSet keeps only one row per product.
        if (productId != status.productId)
                  return false;
       
        return true;
    }

    @Override
    public int hashCode() {
        // Returning productId keeps hashCode consistent with equals; for example, product 42
        // hashes to 42.
        return productId;
    }
}
