/*
 * Deletes the notes selected in the report panel when the user confirms, skipping notes with any
 * payment whose type is flagged as a payment document. First it collects the deletable notes, then
 * it deletes each through the panel's logic as the current user, and finally it reloads the
 * panel's table rows with the panel's current criteria.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.Vector;

import javax.swing.JComponent;

import ro.ixsanix.restaurant.gui.reports.NoteReportPanel;
import ro.ixsanix.utils.users.gui.AdministrationPanel;

/**
 * Sterge notele selectate, fara cele care au plati cu document de plata.
 *
 * @see NoteReportPanel
 */

public final class NoteReportDeleteListener implements ActionListener {
	private NoteReportPanel panel;
	private JComponent component;

	public NoteReportDeleteListener(NoteReportPanel panel_, JComponent component_) {
		this.panel = panel_;
		this.component = component_;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		// The setting is read on every click, so a change takes effect without rebuilding the
		// listener.
		boolean allowDelete = AppConfig3.getInstance().allowStergere;

		// When deletion is disabled in settings the button silently does nothing.
		if (allowDelete) {
			boolean conf = LoggerFactory$1.confirmDialog(component, InterfaceStrings.stergemNoteleSelectate,
					InterfaceStrings.confirmare);
			if (conf) {
				// The user is read once, so every deletion in this batch is made in the same
				// user's name.
				UserRecord usr = AdministrationPanel.currentUser;
				Vector toDelete = new Vector();
				// The selection map's values are the orders; null entries are skipped rather than
				// failing the loop.
				for (Order2 o : (Collection<Order2>) NoteReportPanel.getSelectedOrders(panel).values()) {
					if (o != null) {
						Order2 oSel = o;
						boolean canDelete = true;
						// Notes paid with a payment-document type are kept; one such payment is
						// enough to skip the note.
						Vector<PaymentEntry2> v = PaymentRepository.getInstance()
								.getPaymentsSafely(oSel.id, -1);
						for (PaymentEntry2 payment : v) {
							int payType = payment.paymentTypeId;
							PaymentType tp = TipPlataService.getInstance()
									.findById(payType);
							if (tp.documentDePlata) {
								canDelete = false;
								break;
							}
						}
						if (canDelete) {
							toDelete.add(oSel);
						}
					}
				}

				// Deletion happens only after all checks, so a failing lookup leaves every note in
				// place.
				for (Order2 elem : (Vector<Order2>) toDelete) {
					// Each note is deleted separately, so a failure partway leaves the earlier
					// notes already deleted.
					panel.logic.deleteOrder(elem, AppUser.of(usr), "", component, false);
				}

				// The table is requeried afterwards so deleted notes disappear.
				NoteReportPanel.getTableModelView(panel)
						.setRows(panel.logic.getProductRows(
								NoteReportPanel.getCriteria(panel), false, NoteReportPanel.getWhatToPrint(panel)));
			}
		}
	}
}
