/*
 * Moves every sale in a TransferDialog's right table back from dest to source, each with its full
 * remaining quantity, then refreshes both tables.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

final class MoveLeftListener implements ActionListener
{
	private TransferDialog dialog;

	MoveLeftListener(TransferDialog dialog) 
	{
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) 
	{
		// The right table shows the destination's sales, stored under that JTable by reloadSales.
		Vector sales = (Vector)dialog.salesHash.get(dialog.rightTable);
		for(int i = 0; i < sales.size(); i++)
		{
			PromoItem s = (PromoItem) sales.elementAt(i);
			// discount is passed as the quantity; the row click listener also reads it as the
			// amount left.
			dialog.logic.transferOrder(dialog.dest, dialog.source, s, s.discount);		
		}		
		dialog.reloadSales();		
	}
}
