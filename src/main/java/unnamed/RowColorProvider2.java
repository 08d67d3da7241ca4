/*
 * Colours each table row from its sale's sortKey through AddressPicker.colorFor; rows past the
 * model's end get the colour for -1.
 */
package unnamed;

import java.awt.Color;

public final class RowColorProvider2 implements OrderViewModel {

	private AbstractSalesTableModel table;

	public RowColorProvider2(AbstractSalesTableModel table) {
		this.table = table;
	}

	@Override
	public final Color getRowColor(int row) {
		Color color;
		if (row < table.getRowCount()) {
			PromoItem sale = table.getSale(row);
			color = AddressPicker.colorFor(sale.sortKey);
		}
		else {
			color = AddressPicker.colorFor(-1);
		}
		return color;
	}

}
