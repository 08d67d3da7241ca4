/*
 * Popup-menu action that moves one table line back into the entry form for editing. It copies the
 * line into the form, removes it from the table and recomputes the totals.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.restaurant.modules.hotelanvelope.EditFisaPanel;

final class EditRowActionListener implements ActionListener {
	private JPopupMenu menu;

	private int row;

	private RowPopupMouseListener owner;

	EditRowActionListener(RowPopupMouseListener owner, JPopupMenu menu, int row) {
		this.owner = owner;
		this.menu = menu;
		this.row = row;
	}

	public final void actionPerformed(ActionEvent e) {
		menu.setVisible(false);
		// The line must be read before removeAnvelopaAt, which shifts the rows after it.
		TyreRecord line = (TyreRecord) EditFisaPanel.getAnvelopeTm(owner.fisaPanel).getRow(row);
		EditFisaPanel.fillFormFromAnvelopa(owner.fisaPanel,line);
		EditFisaPanel.removeAnvelopaAt(owner.fisaPanel,row);
		EditFisaPanel.refreshTotals(owner.fisaPanel);
	}

}
