/*
 * Renders report table cells with black text. The first column of a row whose ConfigEntry is
 * selected is yellow, and every other cell is white. The entry is looked up in model.data by the
 * row index passed in.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public final class ConfigCellRenderer extends DefaultTableCellRenderer
{
	private ReportTableModel2 model;
	
	public ConfigCellRenderer(ReportTableModel2 model) 
	{
		this.model = model;
	}
	
	public final Component getTableCellRendererComponent(JTable table,
			Object value, boolean isSelected, boolean hasFocus, int row,
			int column) {

		// The superclass call sets text and default colours first; the colours set below override
		// them, including the table's own selection highlight.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
				row, column);

		ConfigEntry entry = (ConfigEntry) model.data.elementAt(row);

		switch (column) {
		
		case 0: {
			if (entry.selected) {
				setBackground(Color.YELLOW);
				setForeground(Color.BLACK);
			} else {
				setBackground(Color.WHITE);
				setForeground(Color.BLACK);
			}
		}
			break;

		default: {
			setBackground(Color.WHITE);
			setForeground(Color.BLACK);
		}
			break;
		}
		return this;
	}
}
