/*
 * Popup-menu action that deletes one receipt from the notes report. After the user confirms, it
 * loads the order keyed by the row's quantity field and deletes it as the current user. It then
 * reloads the report and clicks the panel's StergeSelectia button. The popup is hidden whatever
 * the answer.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.restaurant.gui.reports.NoteReportPanel;
import ro.ixsanix.utils.users.gui.AdministrationPanel;

final class DeleteNoteListener
implements ActionListener {

	private Product3 note;

	private JPopupMenu popupMenu;

	private NoteRowMouseListener panel;

	DeleteNoteListener(final NoteRowMouseListener panel,
			final Product3 note, final JPopupMenu popupMenu2) {
		this.panel = panel;
		this.note = note;
		this.popupMenu = popupMenu2;
	}

	public final void actionPerformed(final ActionEvent e) {
		if (LoggerFactory$1.confirmDialog(this.panel.component,
				InterfaceStrings.stergemNota, InterfaceStrings.confirmare)) {
			// The quantity field of the row object serves as the order key here, as it does in the
			// export, print and invoice actions.
			final Order2 order = this.panel.panel.logic.loadOrder
			(this.note.quantity);
			// The user is read from AdministrationPanel.currentUser at click time, not when the
			// menu was built.
			final AppUser user = AdministrationPanel.currentUser;
			this.panel.panel.logic.deleteOrder(order, user, "", this.panel.component, true);
			this.panel.panel.loadReport();
			NoteReportPanel.getStergeSelectiaButton(this.panel.panel)
			.doClick();
		}
		// These two steps run even when the user declines, so the menu always closes.
		this.popupMenu.setVisible(false);
		NoteReportPanel.getStergeSelectiaButton(this.panel.panel).doClick();
	}

}
