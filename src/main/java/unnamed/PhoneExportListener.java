/*
 * Export-popup action that asks for a .txt save location. When the dialog returns a path, it
 * passes that path and the report's selected partners to ClientManager.getClientCodes, then shows
 * a success dialog. The popup is hidden in every case, including cancel.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.clienti.gui.PersFizicaReport;

final class PhoneExportListener implements ActionListener {
	private ExportPopupListener owner;
	private JPopupMenu menu;

	PhoneExportListener(ExportPopupListener owner, JPopupMenu menu) {
		this.owner = owner;
		this.menu = menu;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		String location;
		if ((location = LoggerFactory$1.getSaveDialogLocation(owner.component, InterfaceStrings.alegetiFisierulDestinatie, "txt")) != null) {
			ClientManager.getInstance().getClientCodes(location, PersFizicaReport.getSelectedPartners(owner.report));
			LoggerFactory$1.okDialog(owner.component, "Export efectuat", InterfaceStrings.succes);
		}
		menu.setVisible(false);
	}
}
