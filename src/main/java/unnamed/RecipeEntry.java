/*
 * Plain data holder for one row of the recipes list. The constructor takes the fields in
 * declaration order, and RecipeRowMapper reads subcategory, productName, price and internalUse
 * from it.
 */
package unnamed;

/**
 * One product of the recipes list: its subcategory, name, current price, recipe and product ids,
 * and whether it is for internal use only.
 */
public class RecipeEntry {
    public String subcategory;
    public String productName;
    public double price;
    public int recipeId;
    public int productId;
    public boolean internalUse;

    public RecipeEntry(String subcategory, String productName, double price, int recipeId, int productId, boolean internalUse) {
        this.subcategory = subcategory;
        this.productName = productName;
        this.price = price;
        this.recipeId = recipeId;
        this.productId = productId;
        this.internalUse = internalUse;
    }
}
