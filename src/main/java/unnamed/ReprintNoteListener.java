/*
 * Reprints a recent order on demand. After an optional password check it lists the owner's recent
 * orders and lets the user pick one along with its table. It then offers the normal receipt and
 * the fiscal receipt in turn, and all printing goes through owner.logic.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * Retipareste o nota recenta.
 */
final class ReprintNoteListener implements ActionListener {

	/**
	 * @param panel_ The parent
	 */
	ReprintNoteListener(MainPanel panel_) {
		owner = panel_;
	}

	/**
	 * aici doar printeaza.
	 */
	@Override
	public final void actionPerformed(ActionEvent evt) {
		UserRecord usr = null;
		// A password login is required only when reprint protection is on; a failed login does
		// nothing.
		if (AppConfig3.getInstance().passwordForReprint) {
			usr = AuthService.getInstance().login(SwingUtils.mainFrame,
					AppConfig3.getInstance().loginPassword);
		}
		// Reached when protection is off, or when protection is on and the login returned a user.
		if ((usr != null) || !AppConfig3.getInstance().passwordForReprint) {
			Vector recz = this.owner.logic.getRecentOrders();
			Order2 prevOrder = null;
			// With no recent orders, nothing is shown or printed.
			if (recz.size() > 0) {
				RecentNotesDialog rnd = new RecentNotesDialog(recz);
				// A null selection means the dialog was cancelled, so nothing is printed.
				prevOrder = rnd.selected;
				// The table is read from the dialog together with the order, and only the normal
				// receipt uses it.
				RestaurantTable table = rnd.table;
				if (prevOrder == null) {
					return;
				}
				// Receipt and fiscal receipt are asked separately, so either, both or neither can
				// print.
				boolean wantsPrintReceipt
					= LoggerFactory$1.confirmDialog(this.owner.parent, InterfaceStrings.tiparimNota,
						InterfaceStrings.confirmare);
				if (wantsPrintReceipt) {
					this.owner.logic.printReceipt(prevOrder, table);
				}
				boolean wantsPrintFiscalReceipt
						= LoggerFactory$1.confirmDialog(this.owner.parent, InterfaceStrings.tiparimBonFiscal,
							InterfaceStrings.confirmare);
				if (wantsPrintFiscalReceipt) {
					this.owner.logic.printFiscalSeparated(prevOrder, true);
				}
			}
		}
	}
	
	/**
	 * Das Parent
	 */
	private MainPanel owner;
}
