/*
 * Plain data row with public fields and no behaviour, read and written directly by the stock view:
 * its mouse listener toggles orderRequested and its report model formats code, quantity, cost,
 * sale value and margin fields.
 */
package unnamed;

/**
 * Stock table row that adds cost, price and status fields to ItemDetail.
 */
public final class StockLevelRow
extends ItemDetail {
    public String magazie;
    public int unitId;
    public String note;
    public double warningLevel;
    public double criticalLevel;
    public double stock;
    public double sellPrice;
    public double valuePA;
    public double valuePV;
    public String sellValue;
    public double marginPercent;

    public String code;
    public double quantity;
    public double totalCost;
    public double minStock;
    public double purchasePrice;
    public double saleValue;
    public double margin;
    public String supplier;
    public boolean orderRequested;
    public boolean pending;
    public boolean hasIssue;
    public int productId;
}
