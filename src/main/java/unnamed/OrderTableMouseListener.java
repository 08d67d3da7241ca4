/*
 * Handles presses on the order lines table; only mousePressed acts. The sale under the pointer is
 * looked up first, and then the column decides what happens: 0 reloads product details, 1 returns
 * the line and 2 toggles its enabled flag. Presses outside any row are ignored.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTable;

import ro.ixsanix.nomenclatura.Product;

final class OrderTableMouseListener implements MouseListener
{
	private Component component;

	private OrderEditorPanel editor;

	OrderTableMouseListener(OrderEditorPanel editor, Component component)
	{
		this.editor = editor;
		this.component = component;
	}

	@Override
	public final void mouseEntered(MouseEvent e)
	{
		// empty
	}

	@Override
	public final void mouseExited(MouseEvent e)
	{
		// empty
	}

	@Override
	public final void mouseClicked(MouseEvent e)
	{
		// empty
	}

	@Override
	public final void mousePressed(MouseEvent e)
	{
		JTable table;
		Point point;
		int row;
		if ((row = (table = (JTable) e.getSource()).rowAtPoint(point = e.getPoint())) ==
		-1) return;
		else
		{
			PromoItem sale = this.editor.orderTm.getSale(row);
			switch (table.columnAtPoint(point))
			{

			case 1:
				// A closed order blocks returns unless the config allows deleting after the note.
				// With allowRetur off, the press does nothing.
				if ((this.editor.order != null) && this.editor.order.isClosed() && !this.editor.config.allowStergereAfterNota)
				{
					LoggerFactory$1.errorDialog(this.component, InterfaceStrings.nuPutetiEfectuaReturDupaNota,
							InterfaceStrings.nuPotContinua);
					return;
				}
				else
				{
					if (this.editor.config.allowRetur)
					{
						// The value starts as the line's discount. A positive scale reading
						// replaces it and the scale is reset, and the result is capped at the
						// line's discount. With a discount of 5, a reading of 7 gives 5 and a
						// reading of 2 gives 2.
						double discount = sale.discount;
						if (this.editor.scalePanel.value > 0.0)
						{
							discount = this.editor.scalePanel.value;
							this.editor.scalePanel.reset();
						}
						if (discount > sale.discount)
						{
							discount = sale.discount;
						}
						// A line with a positive sortKey is returned as a whole plateau when
						// deleteAllPlateau is set.
						if ((sale.sortKey > 0) && this.editor.deleteAllPlateau)
						{
							this.editor.returnPlatouItems(discount, this.component, sale);
						}
						else
						{
							this.editor.returnItem(discount, this.component, sale, row);
						}
					}
					return;
				}
			case 0:
				Product product = ProductCatalog.getInstance().findCachedProduct(sale.type);
				this.editor.refreshProduct(product);
				return;

			case 2:
				sale.enabled = !sale.enabled;
				table.repaint();
				return;
			}
		}
	}

	@Override
	public final void mouseReleased(MouseEvent e)
	{
		// empty
	}
}
