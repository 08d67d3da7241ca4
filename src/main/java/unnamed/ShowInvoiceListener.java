/*
 * Popup-menu action that turns one receipt into an invoice. It fetches the receipt's product rows
 * by id_order_key, filtered by the panel's getWhatToPrintValue. If InvoiceLogic has an
 * addInvoicePanel, it loads the order to find its client and hands the rows, the panel and the
 * client to NoteReportPanel.addInvoiceFromOrders. Otherwise an error dialog is shown. Either way,
 * the menu closes, the report reloads and the StergeSelectia button is clicked.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPopupMenu;

import ro.ixsanix.facturi.gui.AddFacturaPanel;
import ro.ixsanix.restaurant.gui.reports.NoteReportPanel;
import ro.ixsanix.utils.Client;

final class ShowInvoiceListener
implements ActionListener {

	private Product3 order;

	private JPopupMenu popupMenu;

	private NoteRowMouseListener panel;

	ShowInvoiceListener(final NoteRowMouseListener panel,
			final Product3 order, final JPopupMenu popupMenu2) {
		this.panel = panel;
		this.order = order;
		this.popupMenu = popupMenu2;
	}

	public final void actionPerformed(final ActionEvent e) {
		final Hashtable<String, Integer> searchParams = new Hashtable<String, Integer>();
		searchParams.put("id_order_key", order.quantity);
		final Vector<Product3> orderRows = panel.panel.logic.getProductRows(
				searchParams, false, NoteReportPanel.getWhatToPrintValue(panel.panel));
		final AddFacturaPanel adaugarePanel = InvoiceLogic.getInstance().addInvoicePanel;
		// A null addInvoicePanel is the only case that shows the error dialog, and in that case
		// the order is never loaded.
		if (adaugarePanel != null) {
			final Order2 loadedOrder = panel.panel.logic.loadOrder(order.quantity);
			// The client comes from the loaded order's idClient, not from the report row.
			final Client client = ClientManager.getInstance()
				.getClientQuietly(loadedOrder.idClient);
			NoteReportPanel.addInvoiceFromOrders(panel.component, orderRows, adaugarePanel, client);
		} else {
			LoggerFactory$1.errorDialog(panel.component,
					InterfaceStrings.nuAvetiAccesLaFacturare,
					InterfaceStrings.nuPotContinua);
		}
		popupMenu.setVisible(false);
		panel.panel.loadReport();
		NoteReportPanel.getStergeSelectiaButton(panel.panel).doClick();
	}
}
