package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Clasa care controleaza culoarea fiecarei celule in functie de statusul, tipul
 * si continutul acesteia.
 */
public final class ItemCellRenderer extends DefaultTableCellRenderer {
	private ReportTableModel2 model = null;
	private int FONT_SIZE = 24;
	
	/**
	 * Constructor.
	 * @param model model pt controlul datelor.
	 */
	public ItemCellRenderer(ReportTableModel2 model) {
		super();
		this.model = model;
	}

	@Override
	public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {

		this.setBackground(null);
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// Rows past the data size, or a null data list, keep the default look.
		if (this.model.data != null && row < this.model.data.size()) {
			Object obj = this.model.data.elementAt(row);
			// String rows are section separators and are painted gray.
			if (obj instanceof String) {
				this.setBackground(Color.GRAY);
			} else {
				// Every row that is not a String must be a ProductLine.
				ProductLine prl = (ProductLine) obj;
				// Selected lines are bold; all lines use the same 24 point font.
				if (prl.selected) {
					this.setFont(new Font(null, Font.BOLD, FONT_SIZE));
				} else {
					this.setFont(new Font(null, Font.PLAIN, FONT_SIZE));
				}
				// Only option counts 1, 5, 6 and 7 get a color; any other count keeps the
				// default background.
				switch (prl.maxOptions) {
				case 1:
					this.setBackground(Color.CYAN);
					break;
				case 5:
					this.setBackground(Color.RED);
					break;
				case 6:
					this.setBackground(Color.YELLOW);
					break;
				case 7:
					this.setBackground(Color.WHITE);
					break;
				default:
					break;
				}

			}
		}
		return this;
	}

}
