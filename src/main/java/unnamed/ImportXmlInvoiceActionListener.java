/*
 * Imports an xml file into the warehouse selected on the panel. Without a selected warehouse
 * nothing happens, and no confirmation is asked. Otherwise the chosen path, the warehouse and
 * owner.panel go to the logic object's importNirXml, and a null path skips the call.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.contabilitate.gui.EditNirPanel;

final class ImportXmlInvoiceActionListener implements ActionListener {
	private ImportMenuMouseAdapter owner;
	
	ImportXmlInvoiceActionListener(ImportMenuMouseAdapter owner) {
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(ActionEvent arg0) {
		final Warehouse w = (Warehouse) EditNirPanel.getMagazii(owner.parentPanel).getSelectedItem();
		if (w != null) {
			String loc = LoggerFactory$1.getLoadDialogLocation(owner.panel, "Selectati fisierul", "xml");
			if (loc != null) {
				EditNirPanel.getContaLogic(owner.parentPanel).importNirXml(loc, w, owner.panel);
				
			}
		}
	}
}
