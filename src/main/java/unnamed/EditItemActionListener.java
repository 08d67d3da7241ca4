/*
 * Hands one table row, chosen from a row popup menu, to EditNirPanel.editLine. The entry and its
 * index are captured when the popup is built, so later table changes don't alter which values are
 * passed. The menu is hidden before the call.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.contabilitate.NirEntryFull;
import ro.ixsanix.contabilitate.gui.EditNirPanel;

final class EditItemActionListener implements ActionListener {
	private NirTableMouseListener owner;
	private JPopupMenu menu;
	private NirEntryFull full;
	private int rowIndex;
	
	EditItemActionListener(NirTableMouseListener owner, JPopupMenu menu, NirEntryFull selected, int rowIndex) {
		this.owner = owner;
		this.menu = menu;
		this.full = selected;
		this.rowIndex = rowIndex;
	}
	
	@Override
	public final void actionPerformed(final ActionEvent arg0) {
		menu.setVisible(false);
		EditNirPanel.editLine(owner.panel, full, rowIndex);
	}
}
