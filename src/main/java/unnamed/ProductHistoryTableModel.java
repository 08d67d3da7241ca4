/*
 * A read-only table of the stock movements in the editor's fisaMagazieForProduct list, one row per
 * MovementRow, with column names supplied by the caller. Columns are date, partner, document,
 * quantity in, quantity out and status. Any column index past 5 gives null.
 */
package unnamed;

import javax.swing.table.DefaultTableModel;

import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.StockLogic.COMANDA_TYPE;
import ro.ixsanix.utils.Client;

final class ProductHistoryTableModel extends DefaultTableModel
{
	final String[] columns;

	final OrderEditorPanel orderEditor;

	ProductHistoryTableModel(OrderEditorPanel editor, String[] columns)
	{
		this.orderEditor = editor;
		this.columns = columns;
	}

	@Override
	public final int getRowCount()
	{
		return orderEditor == null ? 0 : orderEditor.fisaMagazieForProduct.size(); // the super constructor asks before the editor is set
	}

	@Override
	public final int getColumnCount()
	{
		return columns.length;
	}

	@Override
	public final String getColumnName(int index)
	{
		return columns[index];
	}

	@Override
	public final boolean isCellEditable(int rowIndex, int columnIndex)
	{
		return false;
	}

	@Override
	public final Object getValueAt(int rowIndex, int columnIndex)
	{
		MovementRow fisaMagazieRow = orderEditor.fisaMagazieForProduct.get(rowIndex);
		switch (columnIndex)
		{
		case 0:
			return fisaMagazieRow.date;

		case 1:
			// A partner id other than -1 is looked up as a Client, and a failed lookup shows an
			// empty cell.
			if (fisaMagazieRow.partnerId != -1)
			{
				Client client;
				if ((client = ClientManager.getInstance().getClientQuietly(fisaMagazieRow.partnerId)) != null)
				{
					return client;
				}
				return "";
			}
			// without a client the description is shown

		case 2:
			// The "Anterior" document, in any letter case, is shown as "in Magazie".
			if (fisaMagazieRow.document.equalsIgnoreCase("Anterior"))
			{
				return "in Magazie";
			}
			return fisaMagazieRow.document;

		case 5:
			// EFECTUAT and TEMPORARA types are checked first. Any other row with a positive
			// quantity in counts as ordered from suppliers, and the rest count as firm orders.
			if (fisaMagazieRow.comandaType == StockLogic.COMANDA_TYPE.EFECTUAT)
			{
				return "Efectuat";
			}
			else if (fisaMagazieRow.comandaType == StockLogic.COMANDA_TYPE.TEMPORARA)
			{
				return "Neconfirmat";
			}
			else if (fisaMagazieRow.quantityIn > 0.0)
			{
				return "Comandat furnizori";
			}
			return "Comanda ferma";

		case 3:
			return fisaMagazieRow.quantityIn;

		case 4:
			return fisaMagazieRow.quantityOut;
		}
		return null;
	}
}
