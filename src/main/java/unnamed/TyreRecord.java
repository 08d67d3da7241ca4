/*
 * Plain holder for one table row's item data, amounts and text fields, with a no-argument
 * constructor and a second one that sets all eighteen fields.
 */
package unnamed;

public final class TyreRecord
{
    public TyreRecord()
    {
    }

    /**
     * Arguments are positional and come in a different order from the field declarations;
     * same-typed neighbours such as notes, category, supplier and reference, or total, subtotal
     * and lineTotal, swap without any error if passed in the wrong order.
     */
    public TyreRecord(int itemId, String name, String unit, double price, String code, int quantity, int stock,
                      double vat, boolean active, double discount, String notes, String category, String supplier,
                      String reference, double total, double subtotal, double lineTotal, int sortOrder)
    {
        this.itemId = itemId;
        this.name = name;
        this.unit = unit;
        this.price = price;
        this.code = code;
        this.quantity = quantity;
        this.stock = stock;
        this.vat = vat;
        this.active = active;
        this.discount = discount;
        this.notes = notes;
        this.category = category;
        this.supplier = supplier;
        this.reference = reference;
        this.total = total;
        this.subtotal = subtotal;
        this.lineTotal = lineTotal;
        this.sortOrder = sortOrder;
    }

    public int sortOrder;
    public double lineTotal;
    public double subtotal;
    public double vat;
    public boolean active;
    public double price;
    public double total;
    public String category;
    /**
     * itemId is package-private, like quantity below; every other field is public.
     */
    int itemId;
    public String code;
    public String reference;
    public String notes;
    public String name;
    public String supplier;
    public String unit;
    public double discount;
    int quantity;
    public int stock;
}
