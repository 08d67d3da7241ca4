/*
 * Colours transfer item table cells using the StockStatusRow at the same index in the model's
 * data.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public final class TransferItemCellRenderer extends DefaultTableCellRenderer {

	private ReportTableModel2 model;

	public TransferItemCellRenderer(ReportTableModel2 model) {
		this.model = model;
	}

	@Override
	public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// The super call sets the text and default colours; the colours below then replace them
		// for every cell, selected or not.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// The view row index is used directly as a model index, so rows must appear in model
		// order.
		final StockStatusRow status = (StockStatusRow) model.data.elementAt(row);
		switch (column) {
		case 0:
			// Column 0 is yellow for active rows; column 2 is cyan when minStock is 0 or less; all
			// other cells are white.
			if (status.active) {
				setBackground(Color.YELLOW);
				setForeground(Color.BLACK);
			} else {
				setBackground(Color.WHITE);
				setForeground(Color.BLACK);
			}
			break;
		case 2:
			if (status.minStock <= 0) {
				setBackground(Color.CYAN);
				setForeground(Color.BLACK);
			} else {
				setBackground(Color.WHITE);
				setForeground(Color.BLACK);
			}
			break;
		default:
			setBackground(Color.WHITE);
			setForeground(Color.BLACK);
			break;
		}
		return this;
	}

}
