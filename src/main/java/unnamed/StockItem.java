/*
 * A public-field record of one stock line: id, name, code, warehouse, unit, category, price,
 * quantity and a timestamp.
 */
package unnamed;

public final class StockItem {
    public java.sql.Timestamp date;

    public int id;
    public String name;
    public int warehouseId;
    public String code;
    public int unitId;
    public String unit;
    public int categoryId;
    public double price;
    public double quantity;
}
