/*
 * Plain holder of four public fields with no behaviour; the doubles default to 0 and label to
 * null.
 */
package unnamed;

/**
 * A tyre's size as stored: total holds the width, discount the height, tax the diameter and label
 * the DOT code.
 */
public final class TyreSpecs {
	public double total;
	public double discount;
	public double tax;
	public String label;
}
