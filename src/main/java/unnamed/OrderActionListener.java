/*
 * Handles the order button of the fidelity panel. With a client selected, it opens an order dialog
 * for that client, then, if the order was completed, adds a dated "Comanda curenta" row at the top
 * of the client's history, appends the order total to the total field and shows a confirmation. A
 * MessageClearThread clears the confirmation ten seconds later. The dialog is stored on the panel,
 * and the order panel is given it as its parent dialog.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import ro.ixsanix.restaurant.modules.fidelityfo.FidelityFoPanel;

public final class OrderActionListener implements ActionListener {
	final FidelityFoPanel panel;

	public OrderActionListener(FidelityFoPanel panel) {
		this.panel = panel;
	}

	public final void actionPerformed(ActionEvent event) {
		// Without a current client the button does nothing.
		if (FidelityFoPanel.getCurrentClient(this.panel) != null) {
			// The waiter placed on the order is the first user returned for the group
			// "group_fo_users".
			UserRecord waiter = (UserRecord) AuthService.getInstance()
					.getUsersInGroup("group_fo_users").get(0);
			OrderPanel orderPanel = new OrderPanel(
					FidelityFoPanel.getCurrentClient(this.panel),
					OrderManager.getInstance().findLocations(-1), waiter);
			FidelityFoPanel.setChooserDialog(this.panel,
					LoggerFactory$1.getJDialog(orderPanel, SwingUtils.mainFrame,
							"Comanda produse", 1.0D, true));
			orderPanel.parentDialog = FidelityFoPanel
					.getChooserDialog(this.panel);
			FidelityFoPanel.getChooserDialog(this.panel).setVisible(true);
			// The flag is read right after setVisible returns, so it holds whatever the order
			// panel set while it was shown.
			if (orderPanel.comandaFinalizata) {
				FisaClientRow row = new FisaClientRow();
				row.name = DateFormats3.isoDateMinuteFormat
						.format(new Date());
				row.reference = "Comanda curenta";
				double total = orderPanel.totalComandat;
				row.paid = total;
				row.active = true;
				// Index 0 puts the newest order above the older rows, and fireTableDataChanged
				// redraws the whole table.
				FidelityFoPanel.getClientRows(this.panel).add(0, row);
				FidelityFoPanel.getRowModel(this.panel)
						.fireTableDataChanged();
				// Appends instead of replacing, e.g. "120.00" becomes "120.00 - 35.00" after a 35
				// order, formatted by AppUtils.formatFixed.
				FidelityFoPanel.getTotalField(this.panel)
						.setText(FidelityFoPanel.getTotalField(this.panel)
								.getText()
								+ " - " + AppUtils.formatFixed(total));
				FidelityFoPanel.getMessageLabel(this.panel).setMessage(
						"Comanda a dumneavoastra a fost preluata. Va rugam adresati-va personalului");
				(new MessageClearThread(this)).start();
			}
		}
	}
}
