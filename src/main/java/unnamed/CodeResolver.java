/*
 * Looks up the Unit for a given product category id.
 */
package unnamed;

public interface CodeResolver {
    public Unit resolve(Integer productCategoryId);
}
