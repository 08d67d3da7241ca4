/*
 * Export-popup action that asks for an .xls save location. When a path comes back,
 * PersFizicaReport.exportSelected writes the report's selection to that file and a success dialog
 * is shown. The popup is hidden whether or not the dialog was cancelled.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JPopupMenu;

import ro.ixsanix.clienti.gui.PersFizicaReport;

final class ExcelExportListener implements ActionListener {
	private ExportPopupListener owner;
	private JPopupMenu menu;

	ExcelExportListener(ExportPopupListener owner, JPopupMenu menu) {
		this.owner = owner;
		this.menu = menu;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		String location;
		if ((location = LoggerFactory$1.getSaveDialogLocation(owner.component, InterfaceStrings.alegetiFisierulDestinatie, "xls")) != null) {
			File file = new File(location);
			PersFizicaReport.exportSelected(owner.report, file);
			LoggerFactory$1.okDialog(owner.component, "Export efectuat", InterfaceStrings.succes);
		}
		menu.setVisible(false);
	}
}
