/*
 * Mutable entry whose toString returns only productName, so any list or combo holding it shows
 * just the name, or null when the name is unset.
 */
package unnamed;

/**
 * One product a menu option offers: the product, its name, the note entered for it, the menu's
 * promotion line it comes from (price and multiplier) and whether it was picked.
 */
public final class ProductItem {
    public int productId;
    public String productName;
    public String comment;
    public PromotionDetails category;
    public boolean selected;

    @Override
    public final String toString() {
        return productName;
    }
}
