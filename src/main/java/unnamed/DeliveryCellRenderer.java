/*
 * Renders every cell of the delivery orders table in the given font, with a background set by the
 * row's order state.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import ro.ixsanix.restaurant.gui.livrari.LivrariMainPanel;

/**
 * Colours the delivery orders: red when urgent, orange when late, grey when closed.
 */
public final class DeliveryCellRenderer extends DefaultTableCellRenderer {
	private final LivrariMainPanel panel;
	private final Font font;

	public DeliveryCellRenderer(LivrariMainPanel panel, Font font) {
		this.panel = panel;
		this.font = font;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		c.setFont(font);
		// The view row is converted to the model row so colours follow the right order when the
		// table is sorted or filtered.
		Order2 order = (Order2) panel.tm.getRow(table.convertRowIndexToModel(row));
		if (isSelected || order == null)
			return c;
		// Closed beats urgent and urgent beats warning. White is set explicitly because
		// DefaultTableCellRenderer keeps the last background set and would carry red or orange
		// into the next plain row.
		if (order.isClosed())
			c.setBackground(Color.LIGHT_GRAY);
		else if (LivrariMainPanel.isUrgentOrder(order))
			c.setBackground(Color.RED);
		else if (LivrariMainPanel.isWarningOrder(order))
			c.setBackground(Color.ORANGE);
		else
			c.setBackground(Color.WHITE);
		return c;
	}
}
