/*
 * Moves every sale in a TransferDialog's left table from source to dest, each with its full
 * remaining quantity, then refreshes both tables.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

final class MoveRightListener implements ActionListener 
{
	private TransferDialog dialog;

	MoveRightListener(TransferDialog dialog) 
	{
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) 
	{					
		// The left table shows the source's sales, stored under that JTable by reloadSales.
		Vector sales = (Vector)dialog.salesHash.get(dialog.leftTable);
		for(int i = 0; i < sales.size(); i++)
		{
			PromoItem s = (PromoItem) sales.elementAt(i);
			// discount is passed as the quantity; the row click listener also reads it as the
			// amount left.
			dialog.logic.transferOrder(dialog.source, dialog.dest, s, s.discount);		
		}
		dialog.reloadSales();
	}
}
