/*
 * Reacts to mouse presses on a TableOrderScreen's order table, acting on the column under the
 * pointer. It takes the line's PromoItem from orderPanel.orderTm. Depending on the column, it then
 * either stores a chosen serve option, returns part or all of the line's quantity, or applies an
 * order payment after an optional login. A return may re-add a remaining quantity and notifies
 * order listeners. The return and payment paths both check the order's closed and in-progress
 * state against config.allowStergereAfterNota.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JTable;

import ro.ixsanix.nomenclatura.Product;

/**
 * Column actions on the order table: 0 picks a serve option, 2 returns the line, 3 applies an
 * order payment.
 */
final class OrderColumnClickListener extends MouseAdapter {

	private Component parentComponent;

	private TableOrderScreen orderPanel;

	OrderColumnClickListener(TableOrderScreen panel, Component parentComponent) {
		super();
		this.orderPanel = panel;
		this.parentComponent = parentComponent;
	}

	@Override
	public final void mousePressed(MouseEvent e) {
		JTable table = (JTable) e.getSource();
		Point p = e.getPoint();
		int row = table.rowAtPoint(p);
		// A press outside any row gives -1 and is ignored.
		if (row != -1) {
			PromoItem sale = orderPanel.orderTm.getSale(row);
			int col = table.columnAtPoint(p);
			// Columns other than 0, 2 and 3 leave the switch with no effect.
			switch (col) {
			case 0:
				Vector options;
				// With no serve options the line is left unchanged.
				if ((options = orderPanel.logic.getServeOptions(-1)).size() > 0) {
					ServeOrderDialog dialog;
					// The id chosen in the dialog is stored in sale.clientId, and the line is then
					// saved through updateSaleLines.
					int serveOptionId = (dialog = new ServeOrderDialog(options)).idServire;
					sale.clientId = serveOptionId;
					orderPanel.logic.updateSaleLines(sale);
				}
				break;
			case 2:
				// Allowed when there is no order, when the order is neither closed nor in
				// progress, or when allowStergereAfterNota is set.
				if (orderPanel.order == null || ((!orderPanel.order.isClosed() && !orderPanel.order.isInProgress()) || orderPanel.config.allowStergereAfterNota)) {
					// With allowRetur off, the click does nothing and no message is shown.
					if (orderPanel.config.allowRetur) {
						double currentAmount = sale.discount;
						double[] computeOrderSplit;
						// A null split ends the return with no further action; element 0 holds the
						// initial amount and element 1 the base amount.
						if ((computeOrderSplit = orderPanel.computeOrderSplit(sale)) != null) {
							// If the initial amount exceeds sale.discount, only the current amount
							// is returned and the initial amount is re-added as a new line. For
							// example, initial 3 and current 2 returns 2, then adds 3.
							double baseAmount = computeOrderSplit[1];
							double initialAmount = computeOrderSplit[0];
							if (initialAmount > currentAmount) {
								baseAmount = currentAmount;
							}
							if (baseAmount != 0) {
								// Lines with a positive sortKey go through returnPlatou when
								// deleteAllPlateau is set; all other lines go through
								// returnProduct, which is told whether the initial amount is below
								// the current one.
								if (sale.sortKey > 0 && orderPanel.deleteAllPlateau) {
									orderPanel.returnPlatou(baseAmount, parentComponent, sale);
								} else {
									orderPanel.returnProduct(baseAmount, parentComponent, sale, row, initialAmount < currentAmount);
								}
								Hashtable hash = new Hashtable();
								// The returned quantity is boxed to a Double value in the map.
								hash.put(sale, baseAmount);
								// Listeners receive the sale mapped to the returned amount.
								OrderManager.getInstance().notifyListeners2(new EventMessage(EventType.SALE_RETUR, hash));
							}
							if (initialAmount > currentAmount) {
								Product p2 = ProductCatalog.getInstance().findCachedProduct(sale.type);
								orderPanel.addProductWithQuantity(p2, initialAmount, parentComponent);
							}
							// The tables are refreshed even when baseAmount was zero.
							orderPanel.refreshAfterSave();
							orderPanel.preorderTm.fireTableDataChanged();
							orderPanel.orderTm.fireTableDataChanged();
						}
					}
				} else {
					LoggerFactory$1.errorDialog(parentComponent, InterfaceStrings.nuPutetiEfectuaReturDupaNota, InterfaceStrings.nuPotContinua);
				}
				break;
			case 3:
				// Column 3 does nothing unless marcajAtPrecomandaAdd is set.
				if (!orderPanel.marcajAtPrecomandaAdd) {
					break;
				} else {
					// user stays null when no password is required, and the check below then
					// passes on the config flag alone.
					UserRecord user = null;
					if (orderPanel.config.passwordForPret) {
						user = AuthService.getInstance().authenticate(SwingUtils.mainFrame, AppConfig3.getInstance().authRight);
					}
					// No login is asked without passwordForPret. With it, a failed login silently
					// does nothing.
					if (user != null || !orderPanel.config.passwordForPret) {
						// This is the same order-state test as in the return column, made only
						// after any login has succeeded.
						if (orderPanel.order == null || ((!orderPanel.order.isClosed() && !orderPanel.order.isInProgress()) || orderPanel.config.allowStergereAfterNota)) {
							orderPanel.applyOrderPayment(sale);
						} else {
							LoggerFactory$1.errorDialog(parentComponent, InterfaceStrings.nuPutetiEfectuaModificariDupaNota, InterfaceStrings.nuPotContinua);
						}
					}
				}
			}
		}
	}
}
