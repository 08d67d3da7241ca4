/*
 * Moves sales between two tables of a loading-dock screen through a TransferDialog. The pending
 * source is kept in the screen's transferSource between clicks. The first click checks the
 * optional password and whether the current order is closed, then marks the table and leaves it.
 * The second click checks both tables' orders against allowTransferAfterNota before opening the
 * dialog. It then clears the source and reloads the destination's view.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

/**
 * Works in two clicks. The first marks the current table as the transfer source, the second
 * transfers from that source to the table shown now.
 */
final class LoadingDockTransferListener implements ActionListener {
	private LoadingDockPanel orderScreen;

	private JPanel panel;

	LoadingDockTransferListener(LoadingDockPanel td, JPanel panel) {
		this.orderScreen = td;
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		if (orderScreen.transferSource == null) {
			UserRecord u0 = null;
			if (orderScreen.config.passwordForTransfer) {
				u0 = AuthService.getInstance().authenticate(SwingUtils.mainFrame, AppConfig3.getInstance().password);
			}
			// This check runs even when authentication failed, so the refusal is shown whatever
			// the login outcome.
			if (orderScreen.order != null && orderScreen.order.isClosed() && !orderScreen.config.allowTransferAfterNota) {
				LoggerFactory$1.errorDialog(panel, "Nu putem efectua " + "transferuri dupa tiparirea notei.",
						"Nu pot continua.");
				return;
			}

			if (u0 != null || !orderScreen.config.passwordForTransfer) {
				// A table without an order is not marked, so the next click is again a first
				// click.
				if (orderScreen.order != null) {
					orderScreen.transferSource = orderScreen.table;
					// Leaves the source table so the operator can open the destination table
					// before the second click.
					orderScreen.handleCloseOrder();
				}
			}

		} else {
			// Moving a table onto itself is refused, and the source stays marked.
			if (orderScreen.table.id.equals(orderScreen.transferSource.id)) {
				LoggerFactory$1.errorDialog(panel, "Aceeasi masa!", InterfaceStrings.nuPotContinua);
				return;
			}
			// Makes sure the destination has an order, whose id is used below to reload its sales.
			orderScreen.ensureOrder();
			// The source's order is looked up from its table, because the screen now shows the
			// destination.
			Order2 oTrans = orderScreen.logic.getFirstOrderSafe(orderScreen.transferSource);
			if (oTrans != null && oTrans.isClosed() && !orderScreen.config.allowTransferAfterNota) {
				LoggerFactory$1.errorDialog(panel, "Masa " + orderScreen.transferSource.name + " la plata.",
						"Nu pot continua.");
				return;
			}
			if (orderScreen.order != null && orderScreen.order.isClosed() && !orderScreen.config.allowTransferAfterNota) {
				LoggerFactory$1.errorDialog(panel, "Masa " + orderScreen.table.name + " la plata.",
						"Nu pot continua.");
				return;
			}

			new TransferDialog(orderScreen.logic, orderScreen.transferSource, orderScreen.table);
			// The source is reset only after the dialog, so an earlier return keeps the pending
			// transfer.
			LoadingDockPanel.resetTransferSource(orderScreen);
			// Reloads the destination's sales to show the moved items.
			orderScreen.orderTm.setSales(orderScreen.logic.querySales(orderScreen.order.id, true, -1,
					new EmptyCallback()));
			// Totals, tab and row selection are refreshed after the sales, so they reflect the
			// moved items.
			orderScreen.refreshTotals();
			orderScreen.switchTabForOrder(orderScreen.order);
			orderScreen.selectLastOrderRow();
		}
	}
}
