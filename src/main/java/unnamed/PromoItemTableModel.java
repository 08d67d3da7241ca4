/*
 * Backs a Swing table with a Vector of PromoItem rows. The subclass's initColumns fills the column
 * name and type arrays once, during construction, and the column methods then read both arrays by
 * the same index, so the two arrays must have equal length. setSales swaps the whole row list and
 * fires a full data-change event.
 */
package unnamed;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Read-only table over a list of sales (PromoItem); subclasses name and type the columns in
 * initColumns and render the cells in getValueAt.
 */
public abstract class PromoItemTableModel extends AbstractTableModel {

	protected String[] _columnNames = new String[0];
	protected Class[] _columnTypes = new Class[0];
	protected Vector _sales = new Vector();

	public PromoItemTableModel() {
		// This runs inside the superclass constructor, before the subclass's own field
		// initializers, so initColumns must not rely on subclass fields.
		initColumns();
	}

	/** Fills _columnNames and _columnTypes. */
	protected abstract void initColumns();

	public final void setSales(Vector sales) {
		// The given Vector is kept as is, not copied. A null becomes an empty list, so getSale
		// never meets a null list from here.
		_sales = sales == null ? new Vector() : sales;
		fireTableDataChanged();
	}

	public final PromoItem getSale(int row) {
		return (PromoItem) _sales.elementAt(row);
	}

	@Override
	public int getRowCount() {
		return _sales == null ? 0 : _sales.size();
	}

	@Override
	public int getColumnCount() {
		return _columnNames.length;
	}

	@Override
	public String getColumnName(int column) {
		return _columnNames[column];
	}

	@Override
	public Class getColumnClass(int column) {
		return _columnTypes[column];
	}

}
