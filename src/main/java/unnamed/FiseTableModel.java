/*
 * Read-only row model for the fise table: each row is a FisaRecord held in the passed Vector, and
 * getValueAt maps columns 0 to 6 onto its fields.
 */
package unnamed;

import java.util.Vector;

public final class FiseTableModel implements RowTableModel
{
	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex)
	{
		return false;
	}

	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex, Vector v)
	{

	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex, Vector v)
	{
		FisaRecord record = (FisaRecord) v.elementAt(rowIndex);
		switch( columnIndex )
		{
		case 0:
			return record.index;
		case 1:
			return record.label;
		case 2:
			return record.comment;
		case 3:
			return record.identifier;
		case 4:
			return record.status;
		case 5:
		{
			// Column 5 shows three zero values formatted by AppUtils.formatFixed and joined by
			// slashes.
			String label = AppUtils.formatFixed(0.0) + " / "
					+ AppUtils.formatFixed(0.0) + " / "
					+ AppUtils.formatFixed(0.0);
			return label;
		}
		case 6:
			return record.note;
		}

		// Column indexes outside 0 to 6 give an empty string.
		return "";
	}
}
