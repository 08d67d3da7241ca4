/*
 * Plain data for one articles-report row, read by the table model, the Excel export and the print
 * model. Its name drives searching, sorting and display.
 */
package unnamed;

/**
 * One row of the articles report (ClDaoImpl.getArticles): a recipe/service, a merchandise product
 * or a raw material.
 */
public class ArticleRow implements FullNamed {
    /** Section id (id_sectie_). */
    public int categoryId;
    /** Product id, -1 for raw materials. */
    public int productId;
    /** Stock id, -1 for recipes and services. */
    public int menuId;
    /**
     * Must be non-null, since the search text, toString and the name comparator use it directly.
     */
    public String name;
    /** Section label. */
    public String code;
    /** Category label. */
    public String unit;
    /** Default sale price, per price list. */
    public DoubleValues stock;
    /** VAT rate. */
    public double price;
    public boolean internalUse;
    public CategoryType type;

    // the Produs box's search text: the name it shows
    @Override
    public String getFullNameLowerCase() {
        return name.toLowerCase();
    }

    @Override
    public String toString() {
        return name;
    }
}
