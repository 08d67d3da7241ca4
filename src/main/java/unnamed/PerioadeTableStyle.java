/*
 * Renders every cell of the periods table horizontally centred and otherwise keeps the default
 * renderer's look.
 */
package unnamed;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Base look of the periods table: centred cells.
 */
public final class PerioadeTableStyle extends DefaultTableCellRenderer {

	public PerioadeTableStyle() {
		setHorizontalAlignment(SwingConstants.CENTER);
	}
}
