/*
 * Handles the Dibal choice. The per-line format comes from the cantarDibalLineFormat setting with
 * CRLF added, and it is given to an AlephProductFormatter. OrderManager.exportWithFormatter then
 * runs that formatter with an empty buffer. The rest matches the other scale exports: warn about
 * unexported products, report the path or an error, and offer copyScaleFiles when cantarCmdLine is
 * set.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

final class DibalExportListener implements ActionListener {
	private ScaleExportMenuAdapter menu;

	DibalExportListener(ScaleExportMenuAdapter parent) {
		this.menu = parent;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		boolean k = LoggerFactory$1.confirmDialog(this.menu.component,
				"Salvam codurile cantar pentru Dibal", InterfaceStrings.confirmare);
		if (k) {
			Vector unexportedProducts = new Vector();
			OrderManager orderManager = this.menu.orderManager;
			Component component = this.menu.component;
			StringBuffer sb = new StringBuffer();
			AppConfig3 conf = AppConfig3.getInstance();
			// The CRLF line ending comes from code, not from the setting; for example, a setting F
			// becomes F followed by carriage return and line feed.
			String format = conf.cantarDibalLineFormat + "\r\n";
			// A new formatter per click, so a changed setting takes effect on the next export
			// without a restart of this listener.
			AlephProductFormatter formatter = new AlephProductFormatter(format);
			String path = orderManager.exportWithFormatter(component, unexportedProducts,
					sb, formatter);
			if (unexportedProducts.size() > 0) {
				k = LoggerFactory$1.confirmDialog(this.menu.component,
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
			// Read again after the result dialog; cantarCmdLine alone decides whether the last
			// prompt appears.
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
