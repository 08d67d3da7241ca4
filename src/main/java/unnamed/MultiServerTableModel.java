/*
 * Read-only column mapping for the multi-server table. Each element of the source vector is a
 * MultiServerBean, and columns 0 to 5 map to its fields, with money values passed through
 * AppUtils.formatFixed. Edits are refused and setValueAt does nothing.
 */
package unnamed;

import java.util.Vector;

import ro.ixsanix.restaurant.gui.admin.multiserver.MultiServerBean;

public final class MultiServerTableModel implements EditableTableModel
{

	@Override
	public final Object getValueAt(final int row, final int col, final Vector source)
	{
		MultiServerBean mb = (MultiServerBean) source.elementAt(row);
		switch (col) 
		{
		case 0: 
			return mb.getServerDetails();

		case 1: 
			return AppUtils.formatFixed(mb.getValTura());

		case 2: 
			return AppUtils.formatFixed(mb.getValTotala());

		case 3: 
			return mb.getUltimaInchidere();
			
		case 4: 
			// The count and the formatted value are joined; for example, 3 open notes become "3 /
			// " followed by the formatted value.
			return mb.getNoteDeschise() + " / " + AppUtils.formatFixed(mb.getValNoteDeschise());
		
		case 5: 
			return mb.getNrLiniiUserLog();
		}
		// Any column outside 0 to 5 yields null.
		return null;
	}

	@Override
	public final boolean isCellEditable(final int row, final int col)
	{
		return false;
	}

	@Override
	public final void setValueAt(final Object value, final int row, final int col, final Vector source)
	{
	}
}
