/*
 * Plain holder with public fields filled directly by callers; it has no behavior.
 */
package unnamed;

/**
 * A product's row in a festive event (festive_date): its id, the festive price agreed for the
 * event and the quantity actually served.
 */
public class FestiveDate {
    public int id;
    public double price;
    public double quantity;
}
