/*
 * Backs a read-only JTable with a vector of PromoItem sales and builds each cell's text on
 * request. getTotal sums the same per-line totalDiscount values that column 3 shows. setSales
 * swaps the whole vector and fires a full data change, and getSpan reports a span of four for
 * column 1.
 */
package unnamed;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import ro.prinezo.utils.noarch.Validators;

/**
 * Read-only table of sale lines in four text columns: serving, product, quantity and value.
 */
public class SaleLinesTableModel extends AbstractTableModel
		implements
			ColumnSpanSource
{
	public String _columnNames[] = {InterfaceStrings.servire,
			InterfaceStrings.produs, InterfaceStrings.cantitate,
			InterfaceStrings.valoare};
	public Class _columnTypes[] = {String.class, String.class, String.class,
			String.class};
	public Vector _sales;

	public SaleLinesTableModel()
	{
		_sales = null;
		_sales = new Vector();
	}

	public final void setSales(Vector data)
	{
		if (data == null) {
			throw new NullPointerException("data might not be null");
		} else {
			// The caller's vector is kept by reference; changes made to it later are not announced
			// to listeners.
			_sales = data;
			fireTableDataChanged();
			return;
		}
	}

	public final void clear()
	{
		setSales(new Vector());
	}

	@Override
	public int getColumnCount()
	{
		return _columnNames.length;
	}

	@Override
	public int getRowCount()
	{
		return _sales != null ? _sales.size() : 0;
	}

	@Override
	public Object getValueAt(int row, int col)
	{
		if (_sales == null)
			return null;
		// The check lets row equal size through, and elementAt then throws for it.
		if (row > _sales.size() || row < 0 || col < 0
				|| col >= _columnNames.length)
			return null;
		String ret = "";
		PromoItem sale = (PromoItem) _sales.elementAt(row);
		switch (col) {
			case 0 :
				// Column 0 is blank when clientId is -1; otherwise it is the name OrderManager
				// returns for that id.
				ret = ret
						+ (sale.clientId == -1
								? ""
								: OrderManager.getInstance()
										.getProductName(sale.clientId));
				break;
			case 3 :
				// Formatted with formatFixed from totalDiscount, the same value that getTotal adds
				// up.
				ret = ret + AppUtils.formatFixed(sale.totalDiscount());
				break;

			case 2 :
				ret = ret + sale.toHtml();
				break;

			case 1 :
				String product = sale.productName;
				String depName;
				// The description is shown in parentheses after the name only when it passes the
				// validator, e.g. "Soup (Kitchen)".
				if (Validators.correctString(depName = sale.description))
					product = product
							+ (new StringBuilder()).append(" (")
									.append(depName).append(")").toString();
				ret = ret + product;
				break;

			default :
				break;
		}
		return ret;
	}

	/**
	 * There is no bounds check here; an invalid row throws from elementAt.
	 */
	public final PromoItem getSale(int row)
	{
		return (PromoItem) _sales.elementAt(row);
	}

	@Override
	public boolean isCellEditable(int r, int c)
	{
		return false;
	}

	@Override
	public Class getColumnClass(int column)
	{
		// Indexes past the arrays fall back to String here and to an empty name in getColumnName;
		// negative indexes throw.
		if (column >= _columnTypes.length)
			return String.class;
		else
			return _columnTypes[column];
	}

	@Override
	public void setValueAt(Object value, int row, int col)
	{
	}

	@Override
	public String getColumnName(int column)
	{
		if (column >= _columnNames.length)
			return "";
		else
			return _columnNames[column];
	}

	public final double getTotal()
	{
		double total = 0.0D;
		for (Iterator it = _sales.iterator(); it.hasNext();) {
			PromoItem sale = (PromoItem) it.next();
			total += sale.totalDiscount();
		}

		return total;
	}

	@Override
	public final int getSpan(int i)
	{
		// Only column 1 has a span above one; every other index, including out-of-range ones,
		// gives 1.
		switch (i) {
			case 1 :
				return 4;

			case 0 :
			default :
				return 1;
		}
	}
}
