/*
 * Holds one line item's category, product, quantity, unit price and total.
 */
package unnamed;

public final class FestiveItem {
   public int categoryId;
   public int productId;
   String categoryName;
   String productName;
   public double quantity;
   public double unitPrice;
   public double total;
}
