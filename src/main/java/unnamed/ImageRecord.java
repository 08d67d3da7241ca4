/*
 * Plain holder for one product attribute row.
 */
package unnamed;

/**
 * One attribute of a product: the attribute id, its label (description) and the product's value
 * for it (title); the value is empty for an attribute the product has not set.
 */
public class ImageRecord {
    public int id;
    public String description;
    public String title;
}
