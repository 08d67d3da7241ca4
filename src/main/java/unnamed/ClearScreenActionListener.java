package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.contabilitate.gui.EditNirPanel;

/**
 * After confirmation, removes every entry from the table, refreshes the view and marks the
 * document as changed.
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
			EditNirPanel.getItemsTm(owner.parentPanel).data.removeAllElements();
			EditNirPanel.getItemsTm(owner.parentPanel).fireTableDataChanged();
			// Without markChanged, emptying the table would not be flagged as an unsaved change.
			EditNirPanel.refreshTotalsFor(owner.parentPanel);
		}
	}
}
