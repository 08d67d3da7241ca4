/*
 * Read-only model for the transfer tables. Column 0 shows a PromoItem's product name, with its
 * description in parentheses when it has one. Column 1 shows the item's HTML rendering.
 */
package unnamed;

import java.util.Vector;

import ro.prinezo.utils.noarch.Validators;

final class SaleValueProvider implements RowTableModel
{

	@Override
	public final Object getValueAt(int rowIndex, int columnIndex, Vector allRows)
	{
		PromoItem s = (PromoItem)allRows.elementAt(rowIndex);
		switch(columnIndex)
		{						
			case 0:
				String name = s.productName;
				// For example, product "Pizza" with description "large" shows as "Pizza (large)".
				// A description that fails correctString leaves only the name.
				if(Validators.correctString(s.description))
					name += " (" + s.description + ")";
				return name;
			case 1:
				return  s.toHtml();
		}
		return null;
	}

	@Override
	public final boolean isCellEditable(int rowIndex, int columnIndex)
	{
		return false;
	}

	@Override
	public final void setValueAt(Object value, int rowIndex, int columnIndex, Vector allRows)
	{
		
	}

}
