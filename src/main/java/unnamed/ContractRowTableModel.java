/*
 * Read-only table model over a Vector of PromoItem rows. Column 0 is the product name, column 1
 * its HTML form and column 2 its formatted total discount; any other column, or a null vector,
 * gives null.
 */
package unnamed;

import java.util.Vector;

import ro.prinezo.utils.noarch.Validators;

public final class ContractRowTableModel implements RowTableModel
{

	@Override
	public final Object getValueAt(int rowIndex, int columnIndex, Vector rows)
	{
		if (rows == null) return null;

		PromoItem ps = (PromoItem) rows.elementAt(rowIndex);
		switch (columnIndex)
		{
			case 0:
				String label = ps.productName;
				String details = ps.description;
				if (Validators.correctString(details))
				{
					// For example "Pizza" with the description "mare" shows as "Pizza (mare)".
					label += " (" + details + ")";
				}
				return label;
			case 1:
				return ps.toHtml();
			case 2:
				return AppUtils.formatFixed(ps.totalDiscount());
		}

		return null;
	}

	@Override
	public final boolean isCellEditable(int rowIndex, int columnIndex)
	{
		return false;
	}

	@Override
	public final void setValueAt(Object aValue, int rowIndex, int columnIndex, Vector rows)
	{
	}
}
