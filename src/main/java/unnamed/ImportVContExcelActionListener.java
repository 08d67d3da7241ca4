/*
 * Imports an xls sheet into the panel's selected warehouse with the selected Tva. Both combo
 * selections are read before the confirmation, whose message names the warehouse. After
 * confirming, the chosen file goes as a File to EditNirPanel.importExcelWithTva together with the
 * warehouse and the Tva. A null location returns with nothing imported.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import ro.ixsanix.contabilitate.gui.EditNirPanel;
import ro.ixsanix.utils.tva.Tva;

final class ImportVContExcelActionListener implements ActionListener {
	private ImportMenuMouseAdapter owner;
	
	ImportVContExcelActionListener(ImportMenuMouseAdapter owner) {
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(ActionEvent arg0) {
		final Warehouse w = (Warehouse) EditNirPanel.getMagazii(owner.parentPanel).getSelectedItem();
		final Tva tva = (Tva) EditNirPanel.getTva(owner.parentPanel).getSelectedItem();
		String msg = "Importam fisa VCont Excel in magazie \"" + w.name + "\"";
		boolean confirm = LoggerFactory$1.confirmDialog(owner.panel, msg, InterfaceStrings.confirmare);
		if (confirm) {
			String loc = LoggerFactory$1.getLoadDialogLocation(owner.panel, "Selectati fisierul de importat", "xls");
			if (loc == null) {
				return;
			} else {
				// citire + inserare vector
				File f = new File(loc);
				EditNirPanel.importExcelWithTva(owner.parentPanel, f, w, tva);
			}
		}
	}
	
}
