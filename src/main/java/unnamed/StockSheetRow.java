/*
 * Mutable report row filled field by field by whoever reads the report; persist uses only stockId
 * and warehouseId, so the name and quantity fields are not stored by it.
 */
package unnamed;

import java.sql.SQLException;

/**
 * One row of the simple stocks report: a stock's sheet in one warehouse for a month, with its
 * quantities (initial, entries, outputs, transfers, counted, corrections, final).
 */
public class StockSheetRow {
    public int stockId;
    public int warehouseId;
    public String warehouseName;
    public String label;
    public double initialQty;
    public double inputQty;
    public double outputQty;
    public double transferredQty;
    public double fapticQty;
    public double correctedQty;
    public double finalQty;

    /**
     * Stores a new sheet for this stock and warehouse, on the simple stocks context's current
     * connection; the caller commits.
     */
    public final void persist() throws SQLException {
        // A dao is opened on every call, and any SQLException reaches the caller, which also
        // decides on rollback.
        SimpleStocksContext.getInstance().openDao().insertStockRow(stockId, warehouseId);
    }
}
