package unnamed;

/**
 * Identity is productId alone; the other fields are ignored by equals and hashCode.
 */
public final class RestaurantTable {
    public Integer productId;
    public String productName;
    public int stockQuantity;
    public int unitId;
    public boolean active;
    public String unitCode;
    public boolean taxable;
    public boolean deleted;
    public Integer categoryId;
    public Integer parentId;

    public RestaurantTable(Integer productId, String productName, int stockQuantity, int unitId, boolean active, String unitCode) {
        this.productId = productId;
        this.productName = productName;
        this.stockQuantity = stockQuantity;
        this.unitId = unitId;
        this.active = active;
        this.unitCode = unitCode;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof RestaurantTable)) {
            return false;
        } else {
            RestaurantTable item = null;

            // Can never be true, because instanceof already rejected null.
            if ((item = (RestaurantTable) obj) == null) {
                return false;
            }

            // A null productId throws here and in hashCode.
            return item.productId.equals(this.productId);
        }
    }

    @Override
    public final int hashCode() {
        // Auto-unboxing, so a null productId throws NullPointerException.
        return productId;
    }


    @Override
    public final String toString() {
        return OrderManager.getInstance().labelWithLocatie(productName, stockQuantity);
    }
}
