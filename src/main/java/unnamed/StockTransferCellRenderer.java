/*
 * Colours each cell of a transfer table row by the rulajStatus of the matching StockTransferItem
 * in the model's data: yellow for CRITICAL, green for OK, white otherwise, always with black text.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import ro.ixsanix.stocks.StockTransferItem;

public final class StockTransferCellRenderer extends DefaultTableCellRenderer {
	private ReportTableModel2 model;
	public StockTransferCellRenderer(ReportTableModel2 model) {
		this.model = model;
	}
	@Override
	public final Component getTableCellRendererComponent (JTable table,
			Object value,
            boolean isSelected,
            boolean hasFocus,
            int row,
            int column) {
		// The superclass call sets the text and default colours first; the colours below replace
		// them, including the selection highlight.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		StockTransferItem item = (StockTransferItem) model.data.elementAt(row);
		switch (item.rulajStatus) {
		case CRITICAL:
			setBackground(Color.YELLOW);
			setForeground(Color.BLACK);
			break;
		case OK:
			setBackground(Color.GREEN);
			setForeground(Color.BLACK);
			break;
		default:
			setBackground(Color.WHITE);
			setForeground(Color.BLACK);
			break;
		}
		return this;
	}
}
