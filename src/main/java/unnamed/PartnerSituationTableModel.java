/*
 * Read-only table model over a Vector of PartnerSituationRow. Column 0 is the partner name and
 * columns 1 to 6 are the amounts as fixed-format strings. Edits are refused and setValueAt ignores
 * its input.
 */
package unnamed;

import java.util.Vector;

public final class PartnerSituationTableModel implements RowTableModel {
	
	public PartnerSituationTableModel()
	{
	}
	
	/**
	 * The row index must be valid in data or elementAt throws; a column outside 0 to 6 yields
	 * null.
	 */
	@Override
	public final Object getValueAt(int row, int column, Vector data)
	{
		PartnerSituationRow rowData = (PartnerSituationRow)data.elementAt(row);
		switch (column)
		{
		case 0:
			return rowData.partnerName;
		case 1:
			return AppUtils.formatFixed(rowData.openingBalance);
		case 2:
			return AppUtils.formatFixed(rowData.debit);
		case 3:
			return AppUtils.formatFixed(rowData.credit);
		case 4:
			return AppUtils.formatFixed(rowData.debitTotal);
		case 5:
			return AppUtils.formatFixed(rowData.creditTotal);
		case 6:
			return AppUtils.formatFixed(rowData.closingBalance);	
		}
		return null;
	}

	@Override
	public final boolean isCellEditable(int row, int column)
	{
		return false;
	}
	
	@Override
	public final void setValueAt(Object aValue, int row, int column, Vector data)
	{	
	}
}
