/*
 * Holds one order line as public fields, computes its total as quantity times unit price, and
 * renders it as text.
 */
package unnamed;

import java.util.Iterator;
import java.util.Vector;

public final class ProductLine {
    public int productId;
    public int categoryId;
    public int displayOrder;
    public int maxOptions;
    public int minOptions;
    public int printCopies;
    public int sortOrder;
    public int lineId;
    public String label;
    public String unit;
    public String suffix;
    public String prefix;
    public double unitPrice;
    public double quantity;
    public boolean selected = false;
    public Vector<Integer> optionIds;

    /**
     * For example, quantity 2.5 and unitPrice 4.0 give 10.0.
     */
    public final double totalPrice() {
        return quantity * unitPrice;
    }

    /**
     * The ids are copied in vector order. When optionIds is null, a one-element array holding
     * productId is returned instead, and an empty vector gives an empty array.
     */
    public final int[] getOptionIds() {
        if (this.optionIds != null) {
            int[] optionArray = new int[this.optionIds.size()];
            int index = 0;
            for (Iterator it = optionIds.iterator(); it.hasNext(); ) {
                optionArray[index++] = ((Integer) it.next()).intValue();
            }
            return optionArray;
        } else {
            int[] array = new int[1];
            array[0] = productId;
            return array;
        }
    }

    @Override
    public final String toString() {
        // A null prefix is dropped together with its space, but a null unit or suffix prints as
        // "null". For example, prefix "2x", unit "kg" and suffix "net" give "2x <price> * kg net".
        return (prefix == null ? "" : prefix + " ")
                + AppUtils.formatCurrency(unitPrice)
                + " * "
                + unit
                + " "
                + suffix;
    }

}
