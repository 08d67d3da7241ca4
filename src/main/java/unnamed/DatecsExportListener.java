/*
 * Handles the Datecs DT15 choice. After confirmation it builds a buffer that starts with a CSV
 * header row and exports through OrderManager.exportWithFormatter with a CsvProductFormatter. It
 * then warns about unexported products, reports the saved path or an error, and, if cantarCmdLine
 * is set, offers the copyScaleFiles step.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

final class DatecsExportListener implements ActionListener {
	private ScaleExportMenuAdapter menu;

	DatecsExportListener(ScaleExportMenuAdapter parent) {
		this.menu = parent;
	}

	@Override
	public final void actionPerformed(ActionEvent arg0) {
		boolean k = LoggerFactory$1.confirmDialog(this.menu.component,
				"Salvam codurile cantar pentru Datecs DT15",
				InterfaceStrings.confirmare);
		if (k) {
			Vector unexportedProductCodes = new Vector();
			// These locals are the same objects the dialogs below read from this.menu; they only
			// shorten the export call.
			OrderManager orderManager = this.menu.orderManager;
			Component component = this.menu.component;
			StringBuffer productData = new StringBuffer();
			// The header has four quoted columns (Nr, Code, Price, Name) and ends in CRLF, so the
			// buffer the formatter receives already holds it.
			productData.append("\"Nr\",\"Code\",\"Price\",\"Name\",\r\n");
			String path = orderManager.exportWithFormatter(component, unexportedProductCodes, productData, new CsvProductFormatter());
			
			// A non-empty vector triggers the warning; declining returns before any success dialog
			// or scale prompt.
			if (unexportedProductCodes.size() > 0) {
				k = LoggerFactory$1.confirmDialog(
						this.menu.component,
						"WARNING : Exista produse neexportate ! Consultati logul ! Continuam ",
						InterfaceStrings.confirmare);
				if (!k) {
					LoggerFactory$1.errorDialog(this.menu.component,
							InterfaceStrings.operatieEsuata, InterfaceStrings.eroare);
					return;
				}
			}
			if (path != null) {
				LoggerFactory$1.okDialog(this.menu.component,
						"Datele au fost salvate la " + path, InterfaceStrings.succes);
			} else {
				LoggerFactory$1.errorDialog(this.menu.component,
						"Export esuat", InterfaceStrings.eroare);
			}
			AppConfig3 cfg = AppConfig3.getInstance();
			String p = cfg.cantarCmdLine;
			if (CardAccess.isNotEmpty(p)) {
				k = LoggerFactory$1.confirmDialog(this.menu.component,
						"Lansam programul de cantar", InterfaceStrings.confirmare);
				if (k) {
					OrderManager.copyScaleFiles();
				}
			}
		}
	}
}
