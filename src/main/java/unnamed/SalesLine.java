/*
 * Row of a product and sales report, with product, pricing and stock fields plus report fields
 * such as quantity, promotion, VAT rate, group id and grouping key. Equality looks only at name,
 * unit, category, purchase price, sale price and margin; setCode trims the code and setGrouping
 * stores the grouping key.
 */
package unnamed;

public final class SalesLine {
    public String code;
    public String name;
    public String unit;
    public String category;
    public String supplier;
    public String manufacturer;
    public String notes;
    public double purchasePrice;
    public double salePrice;
    public double cost;
    public double margin;
    public int minStock;
    public int maxStock;
    public int reorderLevel;
    public String barcode;
    public double weight;
    public double volume;
    // the sales report row, as OrderManager fills it from the sales of the period
    public double quantity;
    public String subcategory;
    public String productName;
    public String codSync;
    public double unitPrice;
    public double originalPrice;
    public int productId;
    public int promotionId;
    public String promoName;
    public double discount;
    public String cui;
    public double tvaRate;
    /** the sale id, when the report is grouped per sale; -1 (no group) otherwise */
    public int groupId = -1;
    public double total;
    /** the value of the chosen grouping (date, hour, order id or sale id) */
    public String key;

    public final void setGrouping(String grouping) {
        this.key = grouping;
    }

    public final void setCode(String code) {
        // Leading and trailing whitespace is removed; a null code throws NullPointerException.
        this.code = code.trim();
    }

    @Override
    public final String toString() {
        // Each value is preceded by a newline, so the string starts with one, and the six report
        // fields appear on separate lines.
        return "\n" + name + "\n" + unit + "\n" + category + "\n" + purchasePrice
                + "\n" + salePrice + "\n"
                + margin + "\n" + null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) return false;
        // Compares exact classes, so only another SalesLine can be equal; since the class is
        // final, this matches an instanceof check.
        if (!obj.getClass().equals(this.getClass())) {
            return false;
        }
        SalesLine al = (SalesLine) obj;
        // Null-safe comparison: two null names count as equal, while null against non-null does
        // not.
        if ((this.name != null) ? (!this.name.equals(al.name)) : al.name != null) {
            return false;
        }
        if ((this.unit != null) ? (!this.unit.equals(al.unit)) : al.unit != null) {
            return false;
        }
        if ((this.category != null) ? (!this.category.equals(al.category)) : al.category != null) {
            return false;
        }
        // Prices and margin compare exactly with !=, so 10.0 and 10.000000001 are different.
        if ((this.purchasePrice != al.purchasePrice)) {
            return false;
        }
        if ((this.salePrice != al.salePrice)) {
            return false;
        }
        if ((this.margin != al.margin)) {
            return false;
        }
        //noinspection SimplifiableIfStatement
        return true;
    }
}
