/*
 * Popup-menu action that exports one receipt's product rows. It queries the rows whose
 * id_order_key equals the row's quantity field, filtered by the panel's getWhatToPrintCode value,
 * and passes them to InvoiceLogic.exportToCiel. It then hides the menu, reloads the report and
 * clicks the StergeSelectia button.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPopupMenu;

import ro.ixsanix.restaurant.gui.reports.NoteReportPanel;

final class ExportNoteListener
implements ActionListener {

	private Product3 order;

	private JPopupMenu popupMenu;

	private NoteRowMouseListener panel;

	ExportNoteListener(final NoteRowMouseListener panel,
			final Product3 order, final JPopupMenu popupMenu2) {
		this.panel = panel;
		this.order = order;
		this.popupMenu = popupMenu2;
	}

	public final void actionPerformed(final ActionEvent e) {
		final Hashtable<String, Integer> searchParams = new Hashtable<String, Integer>();
		searchParams.put("id_order_key", order.quantity);
		final Vector<Product3> orderRows = this.panel.panel.logic.getProductRows(
				searchParams, false, NoteReportPanel.getWhatToPrintCode(this.panel.panel));
		try {
			// An IOException from the export is only logged, and the menu still closes and the
			// report still reloads.
			InvoiceLogic.getInstance();
			InvoiceLogic.exportToCiel(orderRows);
		} catch (final IOException await) {
			AppLogger.logException(this, await);
		}
		this.popupMenu.setVisible(false);
		this.panel.panel.loadReport();
		NoteReportPanel.getStergeSelectiaButton(panel.panel).doClick();
	}
}
