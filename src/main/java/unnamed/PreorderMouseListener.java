/*
 * Press handler for the preorder table. Column 1 shows product details, column 2 lowers or removes
 * a line, and column 3 sets the line's price, optionally behind a login. Totals are refreshed
 * afterwards.
 */
package unnamed;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

import ro.prinezo.utils.noarch.Validators;

final class PreorderMouseListener extends MouseAdapter
{
	final private ProductionOrderPanel owner;

	PreorderMouseListener (ProductionOrderPanel callerPanel)
	{
		owner = callerPanel;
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

		PromoItem it = owner.preorderTm.getSale(row);

		int column = table.columnAtPoint (point);

		switch (column)
		{
			case 1:
				owner.showProductDetails (it.type);
				break;
			case 2:
			{
				// Without a positive kp value the whole amount is taken off, so the line drops to
				// 0 and is removed. Example: extraDiscount 4 with kp 1.5 leaves 2.5; kp 6 clamps
				// to 0 and removes the line.
				double pretUnitar = it.extraDiscount;

				if (owner.kp.value > 0)
				{
					pretUnitar = owner.kp.value;
					owner.kp.reset ();
				}
				double totalValue = it.extraDiscount - pretUnitar;
				if (totalValue < 0)
				{
					totalValue = 0;

				}
				it.extraDiscount = totalValue;

				if (totalValue == 0)
				{
					owner.preorderTm.removeSale(it, row);
				}
				owner.preorderTm.fireTableDataChanged ();

				owner.refreshTotals ();
				owner.orderDetailsPanel.showData (-1, owner.orderTm.getSales());
			}
			break;
			case 3:
			{
				UserRecord user = null;

				if (owner.config.passwordForPret)
				{
					user = AuthService.getInstance ().login (SwingUtils.mainFrame, AppConfig3.getInstance ().passwordForAuth);
				}

				// When login returns no user, both the price and the kp value stay untouched.
				if (user == null && owner.config.passwordForPret)
				{
					break;
				}

				if (Validators.correctDouble (owner.kp.valueS))
				{
					double pretUnitar = owner.kp.value;
					it.unitPrice = pretUnitar;
					it.threshold = pretUnitar;

					owner.refreshTotals ();
				}
				else
				{
					// If the kp text is not a valid number, both price fields are reset to
					// OrderManager.getDefaultTaxRate for the line's product.
					double pretUnitar = OrderManager.getDefaultTaxRate (it.type);
					it.unitPrice = pretUnitar;
					it.threshold = pretUnitar;

					owner.refreshTotals ();
				}

				owner.kp.reset ();
			}
		}
	}
}
