/*
 * Interface with one method mapping a row index to the Color used to draw that sales row.
 */
package unnamed;

import java.awt.Color;

/**
 * Gives the background colour of a row in an order's sales table.
 */
public interface OrderViewModel {

	Color getRowColor(int row);

}
