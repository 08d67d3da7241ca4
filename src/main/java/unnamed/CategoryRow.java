/*
 * Holds one row of the categories report: a category name, its invoiced and collected totals, and
 * further amounts read by position.
 */
package unnamed;

import java.util.Vector;

public class CategoryRow {
    String category;
    public double invoiced;
    double collectedTotal;
    private Vector<Double> amounts;

    public CategoryRow(String category, double invoiced, double collectedTotal, Vector amounts) {
        this.category = category;
        this.invoiced = invoiced;
        this.collectedTotal = collectedTotal;
        this.amounts = amounts;
    }

    /**
     * Position 0 feeds report column 3; a position outside the vector throws.
     */
    public final double getAmount(int position) {
        return amounts.elementAt(position).doubleValue();
    }
}
