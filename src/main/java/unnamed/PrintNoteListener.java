/*
 * Popup-menu action that reprints a receipt. It loads the order keyed by the row's quantity field
 * and the table keyed by its minStock field. It then asks two independent questions: the first
 * prints the receipt, the second prints the fiscal receipt. Afterwards the menu is hidden, the
 * report is reloaded and the StergeSelectia button is clicked.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.restaurant.gui.reports.NoteReportPanel;

final class PrintNoteListener
implements ActionListener {

	private Product3 note;

	private JPopupMenu popupMenu;

	private NoteRowMouseListener panel;

	PrintNoteListener(final NoteRowMouseListener panel,
			final Product3 note, final JPopupMenu popupMenu2) {
		this.panel = panel;
		this.note = note;
		this.popupMenu = popupMenu2;
	}

	public final void actionPerformed(final ActionEvent e) {
		// The order and table are loaded before either question, even when both questions are
		// declined.
		final Order2 order = this.panel.panel.logic.loadOrder
		(this.note.quantity);
		final RestaurantTable table = this.panel.panel.logic
		.findTableSafe(Integer.valueOf(this.note.minStock));
		if (LoggerFactory$1.confirmDialog(panel.component,
				InterfaceStrings.tiparimNota, InterfaceStrings.confirmare)) {
			panel.panel.logic.printReceipt(order, table);
		}
		// This question is asked whatever the first answer was, so the user can print either
		// receipt, both or neither.
		if (LoggerFactory$1.confirmDialog(panel.component,
				InterfaceStrings.tiparimBonFiscal, InterfaceStrings.confirmare)) {
			panel.panel.logic.printFiscalSeparated(order, true);
		}
		this.popupMenu.setVisible(false);
		this.panel.panel.loadReport();
		NoteReportPanel.getStergeSelectiaButton(this.panel.panel).doClick();
	}

}
