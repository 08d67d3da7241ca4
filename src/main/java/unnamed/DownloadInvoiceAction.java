package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.facturi.gui.FacturiEmiseReport;

/**
 * Exports the saved invoice by its id, reporting progress through a message handler.
 */
final class DownloadInvoiceAction implements ActionListener {
	DownloadInvoiceAction(InvoiceRowPopupListener owner, ReceiptHeader invoice) {
		this.owner = owner;
		this.invoice = invoice;
	}

	public void actionPerformed(ActionEvent e) {
		int id = invoice.invoiceId;
		ReportMessageHandler handler = new ReportMessageHandler(this);
		FacturiEmiseReport.exportSavedInvoice(handler, id);
	}

	private ReceiptHeader invoice;
	final InvoiceRowPopupListener owner;
}
