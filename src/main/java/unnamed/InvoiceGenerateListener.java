/*
 * Builds an invoice from note lines. If any note is selected, only the lines of selected notes are
 * collected, otherwise every displayed line. The user confirms with a message that matches which
 * case applies. The lines and the chosen client then go to NoteReportPanel.addInvoiceFromOrders.
 * When InvoiceLogic has no invoice panel, an error dialog is shown and nothing is generated.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JComponent;

import ro.ixsanix.facturi.gui.AddFacturaPanel;
import ro.ixsanix.restaurant.gui.reports.NoteReportPanel;
import ro.ixsanix.utils.Client;

/**
 * Genereaza o factura din notele selectate sau, daca nu e nimic selectat,
 * din cele afisate.
 * 
 * @see AddFacturaPanel
 */
public final class InvoiceGenerateListener implements ActionListener {
	private NoteReportPanel panel;
	private JComponent component;

	public InvoiceGenerateListener(NoteReportPanel panel_, JComponent component_) {
		this.panel = panel_;
		this.component = component_;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		Client client = (Client) NoteReportPanel.getCriteriaMap(this.panel).get(
				"client_pj");
		Client pf = (Client) NoteReportPanel.getFilters(this.panel).get(
				"client_pf");

		// The client_pj criterion wins; the client_pf filter is used only when it is absent, and
		// both may be null.
		if (client == null) {
			client = pf;
		}

		Iterator iter;
		Product3 dsi;
		boolean generin = false;
		Vector linii = new Vector();
		if (NoteReportPanel.getSelectedOrders(this.panel).size() > 0) {
			generin = true;
			iter = NoteReportPanel.getItems(this.panel).iterator();
			int id;
			while (iter.hasNext()) {
				dsi = (Product3) iter.next();
				// The line's quantity field is the key looked up in the selected-orders table; a
				// line is kept only when that key is present.
				id = dsi.quantity;
				if (NoteReportPanel.getSelectedOrders(this.panel).get(id) != null) {
					linii.add(dsi);
				}
			}
		} else {
			linii.addAll(NoteReportPanel.getEntries(this.panel));
		}

		boolean confirma = LoggerFactory$1.confirmDialog(component, ((generin) ? InterfaceStrings.generamFacturaSelectate
				: InterfaceStrings.generamFacturaAfisate), InterfaceStrings.confirmare);
		if (confirma) {
			AddFacturaPanel panelPtFacturare = InvoiceLogic.getInstance().addInvoicePanel;
			if (panelPtFacturare != null) {
				NoteReportPanel.addInvoiceFromOrders(component, linii, panelPtFacturare, client);
			} else {
				LoggerFactory$1.errorDialog(component, InterfaceStrings.nuAvetiAccesLaFacturare, InterfaceStrings.nuPotContinua);
			}
		}
	}
}
