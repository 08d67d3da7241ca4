/*
 * Colors each row with AddressPicker.colorFor of that sale's sortKey, and uses colorFor(-1) for
 * rows past the end of the model.
 */
package unnamed;

import java.awt.Color;

public final class RowColorProvider3 implements OrderViewModel
{
	private AbstractSalesTableModel model;

	public RowColorProvider3(AbstractSalesTableModel model2)
	{
		model = model2;
	}

	@Override
	public final Color getRowColor(int row)
	{
		if (row < model.getRowCount())
			return AddressPicker.colorFor(model.getSale(row).sortKey);
		else
			return AddressPicker.colorFor(-1);
	}
}
