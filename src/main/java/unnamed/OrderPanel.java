/*
 * Touch-screen panel where a client builds an order: a product list on the left feeds a pre-order
 * table on the right, with a message label, a running total and order and cancel buttons below.
 * The product, row and button listeners receive this panel and change its package-private fields.
 * No order exists until getOrder is first called, which opens one on a table and links it to the
 * client. totalComandat and comandaFinalizata hold the outcome that OrderActionListener reads
 * after the dialog closes.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import net.miginfocom.swing.MigLayout;

import ro.ixsanix.utils.Client;
import ro.ixsanix.utils.gui.table.AbstractListPanel;

public final class OrderPanel extends JPanel {
	Order2 order;
	Client client;
	RestaurantTable restaurantTable;
	private Vector locations;
	private UserRecord waiter;
	/**
	 * Set by the caller after construction; null until then.
	 */
	JDialog parentDialog;
	JLabel totalLabel;
	JLabel message;
	/**
	 * Sum of the current sales, rewritten after each product added by ProductClickListener.
	 */
	double totalComandat;
	/**
	 * Starts false, so closing the dialog without finishing counts as no order.
	 */
	boolean comandaFinalizata = false;

	public OrderPanel(Client client, Vector locations, UserRecord waiter) {
		this.client = client;
		this.locations = locations;
		this.waiter = waiter;
		// Columns grow; the first row takes spare height, and the second row is sized to its
		// content.
		this.setLayout(new MigLayout("", "grow", "[grow][]"));
		PreorderTableModel preorderModel = new PreorderTableModel();
		Dimension minSize = new Dimension(420, 200);
		AbstractListPanel sp = new ProductListPanel(this, preorderModel);
		sp.doStuff();
		// Column 1 of the product list is capped at 100 pixels.
		String columnName = sp.table.getColumnName(1);
		sp.table.getColumn(columnName).setMaxWidth(100);
		this.add(sp, "grow");
		JTable table;
		SwingUtils.fitColumnWidths(table = new JTable(preorderModel),
				new DefaultCodeMapper());
		SwingUtils.setTableRowHeight(table,
				AppConfig3.getInstance().touchTableFontSize);
		// Max width 0 hides column 0 while keeping it in the model.
		table.getColumnModel().getColumn(0).setMaxWidth(0);
		table.addMouseListener(new TableRowClickListener(this, preorderModel));
		JScrollPane scrollPane = new JScrollPane(table);
		scrollPane.setMinimumSize(minSize);
		SwingUtils.setScrollBarWidth(scrollPane, 30);
		this.add(scrollPane, "wrap,grow");
		// Alignment 2 is SwingConstants.LEFT; the total label below uses 4, SwingConstants.RIGHT.
		this.message = new JLabel("", 2);
		Font font = new Font(null, Font.PLAIN, 20);
		this.message.setFont(font);
		this.message.setForeground(Color.red);
		this.add(this.message, "growx");
		this.totalLabel = new JLabel("TOTAL", 4);
		this.totalLabel.setFont(font);
		this.totalLabel.setForeground(Color.red);
		this.add(this.totalLabel, "growx, wrap");
		JButton order;
		(order = new JButton(
				"<html><center>COMANDA<br>&nbsp;</center></html>"))
						.addActionListener(new OrderSectionAction(this, preorderModel));
		this.add(order, "grow");
		JButton del;
		(del = new JButton(
				"<html><center>Renunta<br>&nbsp;</center></html>"))
						.addActionListener(new DeleteOrderAction(this));
		// Spans two layout cells on the button row.
		this.add(del, "grow, span 2");
	}

	/** Redraws the panel after a part of the order was sent. */
	static void refreshOrderPanel(OrderPanel panel) {
		panel.revalidate();
		panel.repaint();
	}

	// Creates the order on first use and links it to the client.
	protected final Order2 getOrder() {
		// On the first call this opens the order with the constructor's locations and waiter and
		// ties it to the client with an empty address. Later calls return the same order.
		if (this.order == null) {
			this.restaurantTable = OrderManager.getInstance()
					.findOrCreateTableSafe(this.locations);
			this.order = OrderManager.getInstance().openOrderForTable(
					this.restaurantTable, this.waiter.id);
			OrderManager.getInstance().updateClientAndAddress(this.order,
					this.client.getId(), "");
		}

		return this.order;
	}
}
