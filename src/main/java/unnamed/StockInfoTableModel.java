/*
 * A fixed, read-only 4 by 2 table of stock figures for the editor's product. Column 0 holds a
 * caption and column 1 the matching value from infoMagazieProdus. Values are read on every call,
 * so the table shows whatever object the editor holds when it repaints.
 */
package unnamed;

import javax.swing.table.DefaultTableModel;

final class StockInfoTableModel extends DefaultTableModel
{
	final OrderEditorPanel orderEditor;

	StockInfoTableModel(OrderEditorPanel editor)
	{
		this.orderEditor = editor;
	}

	@Override
	public final int getRowCount()
	{
		return 4;
	}

	@Override
	public final int getColumnCount()
	{
		return 2;
	}

	@Override
	public final String getColumnName(int index)
	{
		if (index == 0)
		{
			return "Detalii";
		}
		return "Valori";
	}

	@Override
	public final boolean isCellEditable(int rowIndex, int columnIndex)
	{
		return false;
	}

	@Override
	public final Object getValueAt(int rowIndex, int columnIndex)
	{
		// Rows run stock, available, outgoing and incoming, each formatted through formatCurrency;
		// any other row gives null.
		switch (rowIndex)
		{
		case 0:
			if (columnIndex == 0)
			{
				return "In magazie";
			}
			return AppUtils.formatCurrency(orderEditor.infoMagazieProdus.stock);

		case 1:
			if (columnIndex == 0)
			{
				return "Disponibil de facturat";
			}
			return AppUtils.formatCurrency(orderEditor.infoMagazieProdus.available);

		case 2:
			if (columnIndex == 0)
			{
				return "Comenzi ferme clienti";
			}
			return AppUtils.formatCurrency(orderEditor.infoMagazieProdus.outgoing);

		case 3:
			if (columnIndex == 0)
			{
				return "Comenzi ferme furnizori";
			}
			return AppUtils.formatCurrency(orderEditor.infoMagazieProdus.incoming);
		}
		return null;
	}
}
