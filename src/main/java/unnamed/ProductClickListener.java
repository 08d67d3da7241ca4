package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JTable;

import ro.ixsanix.nomenclatura.Product;

/**
 * Adds a product to the pre-order when its row in the product list is pressed, if
 * OrderManager.canAfford accepts it for the client and current sales. Otherwise it shows "Puncte
 * insuficiente" and starts a DelayedClearThread with this listener.
 */
final class ProductClickListener implements MouseListener {
	final ProductListPanel panel;

	ProductClickListener(ProductListPanel panel) {
		this.panel = panel;
	}

	/**
	 * Empty because the work is done on press.
	 */
	public final void mouseClicked(MouseEvent event) {
	}

	public final void mousePressed(MouseEvent event) {
		JTable table = (JTable) event.getSource();
		int row;
		// rowAtPoint gives -1 when the press is below the last row, and then nothing happens.
		if ((row = table.rowAtPoint(event.getPoint())) != -1) {
			PriceItem2 item = (PriceItem2) this.panel.tm.data
					.elementAt(row);
			if (OrderManager.getInstance().canAfford(
					Integer.valueOf(item.unitType), this.panel.orderPanel.client,
					this.panel.preorderTableModel.getSales())) {
				// Called only for its side effect: it makes sure the order exists so order.id is
				// valid for addSaleForItem.
				this.panel.orderPanel.getOrder();
				Product product = ProductCatalog.getInstance()
						.findCachedProduct(item.unitType);
				// Each press adds quantity 1.0, so pressing the same product twice gives two
				// lines.
				PromoItem line = OrderManager.getInstance().addSaleForItem(product,
						1.0D, "", this.panel.orderPanel.order.id, -1, -1, -1,
						System.currentTimeMillis(), 0, null);
				this.panel.preorderTableModel.addSale(line);
				Vector items = this.panel.preorderTableModel.getSales();
				// Setting the same vector back makes the pre-order table show the added line.
				this.panel.preorderTableModel.setSales(items);
				Double total = OrderManager.getInstance().computeTotal(items);
				this.panel.orderPanel.totalLabel
						.setText("TOTAL : " + total);
				// The stored total is the same value shown on the label.
				this.panel.orderPanel.totalComandat = total;
			} else {
				this.panel.orderPanel.message.setText("Puncte insuficiente");
				(new DelayedClearThread(this)).start();
			}
		}
	}

	public final void mouseReleased(MouseEvent event) {
	}

	public final void mouseEntered(MouseEvent event) {
	}

	public final void mouseExited(MouseEvent event) {
	}
}
