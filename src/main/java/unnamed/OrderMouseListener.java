/*
 * Press handler for the order table. Column 1 shows the line's product details and column 2 starts
 * a return of the line; any other column, or a press below the last row, does nothing.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

final class OrderMouseListener extends MouseAdapter
{
	final private ProductionOrderPanel owner;
	private Component component;

	OrderMouseListener (ProductionOrderPanel callerPanel, Component component)
	{
		owner = callerPanel;
		this.component = component;
	}

	@Override
	final public void mousePressed (MouseEvent me)
	{
		JTable table = (JTable) me.getSource ();
		Point point = me.getPoint ();

		int row = table.rowAtPoint (point);

		if (row == -1)
		{
			return;
		}

		PromoItem it = owner.orderTm.getSale(row);

		int column = table.columnAtPoint (point);

		switch (column)
		{
			case 1:
				owner.showProductDetails (it.type);
				break;
			case 2:
				if (owner.order != null && owner.order.isClosed () && !owner.config.allowStergereAfterNota)
				{
					LoggerFactory$1.errorDialog (component, InterfaceStrings.nuPutetiEfectuaReturDupaNota, InterfaceStrings.nuPotContinua);
					break;
				}

				if (owner.config.allowRetur)
				{
					// The return quantity defaults to the whole line. A positive kp value can
					// lower it but never raise it: with a line discount of 5, kp 8 returns 5, kp 2
					// returns 2 and kp 0 returns 5. kp is reset only when its value was used.
					double maxQuantity = it.discount;
					if (owner.kp.value > 0)
					{
						maxQuantity = owner.kp.value;
						owner.kp.reset ();
					}
					if (maxQuantity > it.discount)
					{
						maxQuantity = it.discount;
					}
					if (it.sortKey > 0 && owner.deleteAllPlateau)
					{
						owner.returnPlatou (maxQuantity, component, it);
					}
					else
					{
						owner.returnProduct (maxQuantity, component, it, row, true);
					}
				}
		}
	}
}
