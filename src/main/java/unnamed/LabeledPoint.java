/*
 * Plain mutable holder for an x, y pair of doubles and a text label.
 */
package unnamed;

public final class LabeledPoint {
    public double x;
    public double y;
    public String label;
}
