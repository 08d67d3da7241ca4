/*
 * Renders report cells with black text on white, except the first column of a promoted row, which
 * gets a yellow background.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public final class ReportCellRenderer extends DefaultTableCellRenderer {

	private ReportTableModel2 model;

	public ReportCellRenderer(ReportTableModel2 model) {
		this.model = model;
	}

	@Override
	public final Component getTableCellRendererComponent(JTable table,
			Object obj, boolean isSelected, boolean hasFocus, int row, int col) {
		super.getTableCellRendererComponent(table, obj, isSelected, hasFocus,
				row, col);
		// The view row index is used directly on the model's data, so the table's rows must match
		// the model's order.
		ProductPricing value = (ProductPricing) model.data.elementAt(row);
		switch (col) {
		default:
			// Colors are set on every call because the same component is reused for all cells;
			// without this, a yellow background would carry over to later cells.
			this.setBackground(Color.WHITE);
			this.setForeground(Color.BLACK);
			break;
		case 0:
			if (value.promoted) {
				this.setBackground(Color.YELLOW);
				this.setForeground(Color.BLACK);
				break;
			} else {
				this.setBackground(Color.WHITE);
				this.setForeground(Color.BLACK);
			}
			break;
		}

		return this;
	}
}
