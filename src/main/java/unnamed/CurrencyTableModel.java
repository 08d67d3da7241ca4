/*
 * Maps each Currency row to three table columns, name, selected flag and value, and writes cell
 * edits back into the object, saving every accepted change through CurrencyDao.updateCurrency.
 */
package unnamed;

import java.util.Vector;

import ro.prinezo.utils.noarch.Validators;

public final class CurrencyTableModel implements RowTableModel
{

	@Override
	public final Object getValueAt(final int row, final int col, final Vector data)
	{
		final Currency currency = (Currency) data.get(row);

		switch (col)
		{
		case 0:
			return currency.name;
		case 1:
			return currency.selected;
		case 2:
			return currency.value;
		default:
			return null;
		}
	}

	@Override
	public final boolean isCellEditable(final int row, final int col)
	{
		// Column 1, the selected flag, cannot be edited here.
		if (col == 0 || col == 2)
		{
			return true;
		}
		return false;
	}

	@Override
	public final void setValueAt(final Object newValue, final int row, final int col,
			final Vector data)
	{
		final Currency currency = (Currency) data.elementAt(row);

		switch (col)
		{
		case 0:
			currency.name = (String) newValue;
			CurrencyDao.getInstance().updateCurrency(currency);
			break;
		case 2:
			// Edits arrive as strings; a value failing correctDouble is dropped, leaving both the
			// object and the database unchanged.
			final String value = (String) newValue;
			if (Validators.correctDouble(value))
			{
				currency.value = Double.valueOf(value);
				CurrencyDao.getInstance().updateCurrency(currency);
			}
			break;
		default:
		}
	}
}
