/*
 * Popup-menu action that removes one line from the tyre table of the owner's EditFisaPanel after
 * the user confirms, then recomputes the totals.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.restaurant.modules.hotelanvelope.EditFisaPanel;

final class DeleteRowActionListener implements ActionListener {
	private JPopupMenu menu;

	private int row;

	private RowPopupMouseListener owner;

	DeleteRowActionListener(RowPopupMouseListener owner, JPopupMenu menu,
			int row) {
		this.owner = owner;
		this.menu = menu;
		// The row index is fixed when the popup is built.
		this.row = row;
	}

	public final void actionPerformed(ActionEvent e) {
		menu.setVisible(false);
		if (LoggerFactory$1.confirmDialog(EditFisaPanel.getHotelPanel(owner.fisaPanel),
				"Doriti sa stergeti aceasta linie", InterfaceStrings.confirmare)) {
			// If the user cancels, the table and the totals stay unchanged.
			EditFisaPanel.removeAnvelopaAt(owner.fisaPanel,row);
			EditFisaPanel.refreshTotals(owner.fisaPanel);
		}
	}

}
