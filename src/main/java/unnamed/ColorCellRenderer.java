/*
 * Renders order table cells with the default look, then swaps the background of unselected rows
 * for the colour the OrderViewModel reports for that row.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Cell renderer of the order screens' sales tables: each row gets the background its colour
 * provider gives (OrderViewModel.getRowColor), selected rows keep the selection colours.
 */
public final class ColorCellRenderer extends DefaultTableCellRenderer {

	private final OrderViewModel colorProvider;
	private final AbstractTableModel model;

	public ColorCellRenderer(OrderViewModel colorProvider, AbstractTableModel model) {
		this.colorProvider = colorProvider;
		this.model = model;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// Rows at or past the model's row count are left alone, so getRowColor only receives row
		// indexes the model holds; selected rows keep the colours super already set.
		if (!isSelected && row < model.getRowCount()) {
			c.setBackground(colorProvider.getRowColor(row));
		}
		return c;
	}

}
