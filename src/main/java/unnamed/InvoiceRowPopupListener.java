/*
 * When a mouse button other than button 1 is pressed in the report table, builds a context menu
 * for the invoice row under the pointer. The items depend on the invoice status. Each action gets
 * this listener, to reach the report and panel, and most also get the menu so they can hide it.
 * The download item is added for every status.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

import ro.ixsanix.facturi.gui.FacturiEmiseReport;

public final class InvoiceRowPopupListener implements MouseListener {
	final FacturiEmiseReport report;
	final javax.swing.JPanel panel;

	public InvoiceRowPopupListener(FacturiEmiseReport rep,
			javax.swing.JPanel panel) {
		this.report = rep;
		this.panel = panel;
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void mousePressed(MouseEvent event) {
		final int modifiers = event.getModifiers();

		// A press that includes button 1 is ignored, so only other buttons open the menu.
		if ((modifiers & MouseEvent.BUTTON1_MASK) > 0) {
			return;
		}

		JTable tbl = (JTable)(event.getSource());
		int rowIndex = tbl.rowAtPoint(event.getPoint());

		// rowAtPoint returns -1 when the point is not on any row, for example below the last row.
		if (rowIndex == -1) {
			return;
		}
		IssuedInvoice invoice = (IssuedInvoice)(FacturiEmiseReport.getDataList(report).elementAt(rowIndex));

		final JPopupMenu menu_ = new JPopupMenu();
		// Status 5 is the value CancelInvoiceAction writes, and invoices with that status get no
		// view item.
		if (invoice.status != 5) {
			final JMenuItem item_ = new JMenuItem("Vizualizeaza factura");
			item_.addActionListener(new ViewInvoiceAction(this, menu_, invoice));
			menu_.add(item_);
		}

		// Delete is offered for status 1 or 2, and for status 5 only when the
		// facturareAllowStergereFacturaAnulata setting is true.
		if (invoice.status == 1
				|| invoice.status == 2
				|| (invoice.status == 5 && AppConfig
						.getInstance().getBooleanSafe(
								"facturareAllowStergereFacturaAnulata"))) {
			final JMenuItem item_ = new JMenuItem("Sterge factura");
			item_.addActionListener(new DeleteIssuedInvoiceAction(this, menu_,
					invoice));
			menu_.add(item_);
		}

		// Validate is offered only for status 3; ValidateInvoiceAction moves the invoice to status
		// 4.
		if (invoice.status == 3) {
			final JMenuItem item_ = new JMenuItem("Valideaza factura");
			item_.addActionListener(new ValidateInvoiceAction(this, menu_,
					invoice));
			menu_.add(item_);
		}

		// Cancel is offered for status 3, 4 or 6, so an invoice that is already cancelled cannot
		// be cancelled again.
		if (invoice.status == 3
				|| invoice.status == 4
				|| invoice.status == 6) {
			final JMenuItem item_ = new JMenuItem("Anuleaza");
			item_.addActionListener(new CancelInvoiceAction(this, menu_,
					invoice));
			menu_.add(item_);
		}
		JMenuItem item_ = new JMenuItem("Descarca factura");
		item_.addActionListener(new DownloadInvoiceAction(
				this, invoice));
		menu_.add(item_);
		// The invoker is the report's main table, while the menu appears at the press position on
		// the event's component.
		menu_.setInvoker(FacturiEmiseReport.getMainTable(report));
		menu_.show(event.getComponent(), event.getX(), event.getY());
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mouseClicked(MouseEvent e) {
	}
}
