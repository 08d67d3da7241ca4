package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.contabilitate.NirEntryFull;
import ro.ixsanix.contabilitate.gui.EditNirPanel;

/**
 * After confirmation, removes every entry from the table, each as a single deleted line is
 * removed (so the lots of saved lines are deleted when the NIR is saved again), refreshes the
 * view and recomputes the totals.
 */
final class ClearScreenActionListener implements ActionListener {
	private ImportMenuMouseAdapter owner;
	
	ClearScreenActionListener(ImportMenuMouseAdapter owner) {
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		boolean confirm = LoggerFactory$1.confirmDialog(owner.panel, "Stergem toate produsele de pe ecran", InterfaceStrings.confirmare);
		if (confirm) {
			for (int i = EditNirPanel.getItemsTm(owner.parentPanel).data.size() - 1; i >= 0; i--) {
				EditNirPanel.removeLine(owner.parentPanel, (NirEntryFull)EditNirPanel.getItemsTm(owner.parentPanel).data.get(i), i);
			}
			EditNirPanel.getItemsTm(owner.parentPanel).data.removeAllElements();
			EditNirPanel.getItemsTm(owner.parentPanel).fireTableDataChanged();
			// The totals are recomputed from the now empty table.
			EditNirPanel.refreshTotalsFor(owner.parentPanel);
		}
	}
}
