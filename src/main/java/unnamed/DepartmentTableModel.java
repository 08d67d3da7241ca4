/*
 * Shows Department rows in a table that cannot be edited; setValueAt throws away whatever it is
 * given.
 */
package unnamed;

import java.util.Vector;

/**
 * Read-only one-column model: column 0 shows the department name.
 */
public final class DepartmentTableModel implements RowTableModel
{

	@Override
	public final Object getValueAt(final int row, final int col, final Vector returnedBean)
	{
		// Each row must hold a Department, or the cast throws ClassCastException.
		final Department sale = (Department) returnedBean.elementAt(row);

		switch (col)
		{
		case 0:
			return sale.name;
		}
		// Any other column shows an empty string instead of null.
		return "";
	}

	@Override
	public final boolean isCellEditable(final int row, final int col)
	{
		return false;
	}

	@Override
	public final void setValueAt(final Object value, final int row, final int col,
			final Vector returnedBean)
	{

	}

}
