/*
 * Acts on presses rather than clicks, so a return or a mark happens on mouse down; all the work
 * goes through the LivrariOrderPanel's fields.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

/**
 * Order table of the LivrariOrderPanel: a press on the quantity column returns the line (the keypad
 * quantity when one is typed, at most the line's quantity; a whole platou when so configured), a
 * press on the third column marks or unmarks the line.
 */
final class TableClickListener extends MouseAdapter
{
	private final LivrariOrderPanel panel;
	private final Component component;

	TableClickListener(LivrariOrderPanel panel, Component component)
	{
		this.panel = panel;
		this.component = component;
	}

	@Override
	public final void mousePressed(MouseEvent e)
	{
		JTable table = (JTable) e.getSource();
		Point point = e.getPoint();
		int row = table.rowAtPoint(point);
		if (row == -1) {
			return;
		}
		PromoItem sale = panel.orderTm.getSale(row);
		switch (table.columnAtPoint(point)) {
		case 1:
			// Once the order is closed, returns are refused with an error unless
			// allowStergereAfterNota is set.
			if (panel.order != null && panel.order.isClosed() && !panel.config.allowStergereAfterNota) {
				LoggerFactory$1.errorDialog(component, InterfaceStrings.nuPutetiEfectuaReturDupaNota, InterfaceStrings.nuPotContinua);
				return;
			}
			if (panel.config.allowRetur) {
				double quantity = sale.discount;
				if (panel.scalePanel.value > 0.0) {
					quantity = panel.scalePanel.value;
					panel.scalePanel.reset();
				}
				if (quantity > sale.discount) {
					quantity = sale.discount;
				}
				// A positive sortKey ties the line to a platou; with deleteAllPlateau all of its
				// lines go back together.
				if (sale.sortKey > 0 && panel.deleteAllPlateau) {
					panel.returnPlatouItems(quantity, component, sale);
				} else {
					panel.returnItem(quantity, component, sale, row);
				}
			}
			return;
		case 2:
			sale.enabled = !sale.enabled;
			table.repaint();
			return;
		default:
			return;
		}
	}
}
