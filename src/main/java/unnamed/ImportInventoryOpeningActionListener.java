/*
 * Imports a txt or csv file into the warehouse currently selected in the panel's getMagazii combo.
 * The warehouse name appears in the confirmation message. After confirming, the chosen path and
 * the warehouse go to EditNirPanel.importCsvFile.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.contabilitate.gui.EditNirPanel;

final class ImportInventoryOpeningActionListener implements ActionListener {
	private ImportMenuMouseAdapter owner;
	
	ImportInventoryOpeningActionListener(ImportMenuMouseAdapter owner) {
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(ActionEvent arg0) {
		final Warehouse w = (Warehouse) EditNirPanel.getMagazii(owner.parentPanel).getSelectedItem();
		String msg = "Importam inventar Ciel (deschidere) in magazia \"" + w.name + "\"";
		boolean confirm = LoggerFactory$1.confirmDialog(owner.panel, msg, InterfaceStrings.confirmare);
		if (confirm) {
			String loc = LoggerFactory$1.getLoadDialogLocation(owner.panel, "Selectati fisierul de importat", "txt,csv");
			// A null location ends the action with nothing imported.
			if (loc == null) {
				return;
			} else {
				// citire + inserare vector
				EditNirPanel.importCsvFile(owner.parentPanel, loc, w);
			}
		}
	}
}
