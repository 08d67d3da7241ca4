/*
 * Imports stock lines from one or more JSON files picked in a multi-file dialog. Each file is read
 * on its own through readStockJson into a fresh vector, stamped with the file's last-modified
 * time, and passed to parentPanel.loadItems. An empty result shows an error naming that file, and
 * the loop moves on to the next file.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.sql.Timestamp;
import java.util.Vector;

import ro.ixsanix.contabilitate.NirEntryFull;
import ro.ixsanix.contabilitate.gui.EditNirPanel;

final class ImportStockJsonActionListener implements ActionListener {
	private ImportMenuMouseAdapter owner;
	
	ImportStockJsonActionListener(ImportMenuMouseAdapter owner) {
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(ActionEvent arg0) {
		File[] files = LoggerFactory$1.getLoadDialogLocationMultipleFiles(EditNirPanel.getParentComponent(owner.parentPanel), "Selectati fisierele de STOCK generate de deverBarcodeApp", "json");
		if (files != null) {
			for (int i=0; i < files.length; i++) {			
				// Null entries in the returned array are skipped rather than ending the loop.
				if (files[i] == null) {
					continue;
				} else {
					String filePath = files[i].getAbsolutePath();
					// citire
					Vector<NirEntryFull> nirItems = new Vector<NirEntryFull>();
					// File.lastModified returns 0 for a missing file, which gives a timestamp at
					// the epoch.
					Timestamp ts = new Timestamp(files[i].lastModified());
					
					nirItems = EditNirPanel.getContaLogic(owner.parentPanel).readStockJson(filePath, ts, nirItems);
					// + inserare vector
					if (nirItems.size() == 0) {
						String msg2 = "Eroare la fisierul " + filePath + ", sau fisier gol . Consultati  logul pt detalii";
						LoggerFactory$1.errorDialog(EditNirPanel.getParentComponent(owner.parentPanel), msg2, InterfaceStrings.eroare);
					} else {
						 owner.parentPanel.loadItems(nirItems); 
					}
				}
			}
		}
	}
}
