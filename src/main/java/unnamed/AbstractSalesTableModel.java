/*
 * Table model that shows a Vector of PromoItem sales in four read-only text columns and builds
 * each cell's text on demand in getValueAt. Subclasses supply the MessageFormat patterns for the
 * name, quantity and price columns. When a getter returns null, that column uses a built-in plain
 * rendering. setSales and clear replace the whole list and fire a data-changed event, and addSale
 * fires a row insertion. getTotal and getGrossTotal both sum over the same list.
 */
package unnamed;

import java.text.MessageFormat;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import ro.prinezo.utils.noarch.Validators;

public abstract class AbstractSalesTableModel extends AbstractTableModel implements ColumnSpanSource
{
	/**
	 * Column headers in display order; their count is the column count. Index 1, the product
	 * column, is the one getSpan widens.
	 */
	protected String _columnNames[] = {InterfaceStrings.servire,
			InterfaceStrings.produs, InterfaceStrings.cantitate,
			InterfaceStrings.valoare};
	protected Class _columnTypes[] = {String.class, String.class, String.class,
			String.class};
	/**
	 * Each element must be a PromoItem, because getValueAt and getSale cast elements to it.
	 * setSales stores the caller's Vector itself and getSales hands it back, so changes made
	 * through either reference show in the table.
	 */
	protected Vector _sales;

	/**
	 * Each of the three format getters may return null, and getValueAt then builds that column's
	 * text without a pattern.
	 */
	public abstract MessageFormat getNameFormat();
	public abstract MessageFormat getQuantityFormat();
	public abstract MessageFormat getPriceFormat();

	public AbstractSalesTableModel()
	{
		_sales = null;
		_sales = new Vector();
	}

	public final void setSales(Vector data)
	{
		// Null is rejected because getSale, addSale, removeSale and getGrossTotal use _sales
		// without a null check.
		if (data == null) {
			throw new NullPointerException("data might not be null");
		} else {
			_sales = data;
			fireTableDataChanged();
			return;
		}
	}

	public final void clear()
	{
		setSales(new Vector());
	}

	public final void clearSales()
	{
		clear();
	}

	/** The product column takes four shares of the table's width, the others one each. */
	@Override
	public int getSpan(int column)
	{
		return column == 1 ? 4 : 1;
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
		// A negative row or a column outside 0..3 gives null instead of throwing.
		if (row > _sales.size() || row < 0 || col < 0
				|| col >= _columnNames.length)
			return null;
		String ret = "";
		PromoItem z = (PromoItem) _sales.elementAt(row);
		switch (col) {
			case 0 :
				// Column 0 is blank when clientId is -1; any other id is turned into text by
				// OrderManager.getProductName.
				ret = ret
						+ (z.clientId == -1
								? ""
								: OrderManager.getInstance()
										.getProductName(z.clientId));
				break;
			case 3 :
				{
					MessageFormat f3;
					// Price column: the formatted totalDiscount is passed as the pattern's only
					// argument, or shown bare when there is no pattern.
					if ((f3 = getPriceFormat()) != null) {
						ret = AppUtils.formatMessage(
								f3,
								new String[]{AppUtils.formatFixed(z
										.totalDiscount())});
						break;
					} else {
						ret = ret + AppUtils.formatFixed(z.totalDiscount());
						break;
					}	
				}
			case 2 :
				{
					MessageFormat f2;
					// Quantity column: with a pattern, extraDiscount and discount are formatted as
					// currency and passed in that order; without one, the cell shows the item's
					// toHtml text.
					if ((f2 = getQuantityFormat()) != null) {
						ret = AppUtils.formatMessage(
								f2,
								new String[]{
										AppUtils.formatCurrency(z.extraDiscount),
										AppUtils.formatCurrency(z.discount)});
						break;
					} else {
						ret = ret + z.toHtml();
						break;
					}	
				}
			case 1 :
				String product = z.productName;
				String depName = z.description;
				MessageFormat f1;
				if ((f1 = getNameFormat()) != null) {
					String arg2;
					// A description that passes Validators.correctString is wrapped, so "Bar"
					// becomes " (Bar)". Otherwise the raw value is passed to the pattern
					// unchanged.
					if (Validators.correctString(depName)) {
						arg2 = 
								new StringBuilder()
										.append(" (")
										.append(depName)
										.append(")")
										.toString();
					} else {
						arg2 = depName;
					}	
					// With a name pattern the unit price is always added in parentheses as a third
					// argument, while the fallback branch shows no price.
					String arg3 = 
							new StringBuilder()
									.append(" (")
									.append(AppUtils.formatFixed(z.unitPrice))
									.append(")")
									.toString();
					ret = AppUtils.formatMessage(
							f1,
							product,
							arg2,
							arg3);
					break;
				} else {
					// Without a name pattern the cell reads "product (description)", or just the
					// product name when the description fails the check.
					if (Validators.correctString(depName))
						product = product
								+ (new StringBuilder()).append(" (")
										.append(depName).append(")")
										.toString();
					ret = ret + product;
					break;
				}
		}
		return ret;
	}

	public final PromoItem getSale(int row)
	{
		// There is no range check, so an index outside the list throws from Vector.elementAt.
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
		// Indexes past the declared types default to String, the same type every declared column
		// uses.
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
		// Summing is delegated to OrderManager.sumLines over the current list.
		return OrderManager.sumLines(_sales);
	}

	public final void addSale(PromoItem sale)
	{
		_sales.add(sale);
		// The appended sale is the last element, so its index is the new row count minus one.
		int idx = getRowCount() - 1;
		fireTableRowsInserted(idx, idx + 1);
	}

	public final Vector getSales()
	{
		return _sales;
	}

	public final void removeSale(PromoItem p, int row)
	{
		// A sale is removed only when p.hasNoDiscount() is true; otherwise the list is left as it
		// is. The element removed is chosen by row, not by p, and this method fires no table
		// event.
		if (!p.hasNoDiscount())
			return;
		_sales.remove(row);
	}

	public final double getGrossTotal()
	{
		double total = 0.0D;
		for (Iterator i$ = _sales.iterator(); i$.hasNext();) {
			PromoItem z = (PromoItem) i$.next();
			// Each line adds surcharge times discount, so an empty list gives 0.0.
			total += z.surcharge * z.discount;
		}

		return total;
	}
}
