/*
 * Hides the row popup, then passes the chosen invoice to onSelected of the action that
 * FacturiEmiseReport.getAction returns for the report.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.facturi.gui.FacturiEmiseReport;

final class ViewInvoiceAction implements ActionListener {
	ViewInvoiceAction(InvoiceRowPopupListener owner, JPopupMenu menu, IssuedInvoice invoice) {
		this.owner = owner;
		this.menu = menu;
		this.invoice = invoice;
	}

	public final void actionPerformed(ActionEvent arg0) {
		menu.setVisible(false);
		FacturiEmiseReport.getAction(owner.report).onSelected(invoice);
	}

	private JPopupMenu menu;
	private IssuedInvoice invoice;
	private InvoiceRowPopupListener owner;
}
