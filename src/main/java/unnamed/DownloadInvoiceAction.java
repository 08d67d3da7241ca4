/*
 * Exports the saved copy of the popup row's invoice by its id, and passes a ReportMessageHandler
 * built around this action so the export can report back through it.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.facturi.gui.FacturiEmiseReport;

final class DownloadInvoiceAction implements ActionListener {
	DownloadInvoiceAction(InvoiceRowPopupListener owner, IssuedInvoice invoice) {
		this.owner = owner;
		this.invoice = invoice;
	}

	public void actionPerformed(ActionEvent e) {
		int id = invoice.id;
		ReportMessageHandler handler = new ReportMessageHandler(this);
		FacturiEmiseReport.exportSavedInvoice(handler, id);
	}

	private IssuedInvoice invoice;
	final InvoiceRowPopupListener owner;
}
