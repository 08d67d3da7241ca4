package unnamed;

import java.awt.Color;

/**
 * Colors rows by sale sort key; rows past the end get the color for -1.
 */
public final class RowColorProvider2 implements OrderViewModel {

	private BaseTableModel table;

	public RowColorProvider2(BaseTableModel table) {
		this.table = table;
	}

	@Override
	public final Color getRowColor(int row) {
		Color color;
		if (row < table.getRowCount()) {
			Sale sale = table.getSale(row);
			color = AddressPicker.colorFor(sale.sortKey);
		}
		else {
			color = AddressPicker.colorFor(-1);
		}
		return color;
	}

}
