/*
 * Handles the CAS choice: after confirmation it exports through OrderManager.exportWithFormatter
 * with a TemplateProductFormatter and an empty buffer. It then warns if the vector passed in came
 * back non-empty, letting the user abort. Next it reports the returned path, or an error when the
 * path is null. If cantarCmdLine is set, it offers the copyScaleFiles step.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

final class CasExportListener implements ActionListener {
	/**
	 * Source of the dialog owner component and of the OrderManager used below.
	 */
	private ScaleExportMenuAdapter menu;

	CasExportListener(ScaleExportMenuAdapter parent) {
		this.menu = parent;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		boolean k = LoggerFactory$1.confirmDialog(this.menu.component,
				"Salvam codurile cantar pentru CAS", InterfaceStrings.confirmare);
		if (k) {
			Vector unexportedProductCodes = new Vector();
			StringBuffer buf = new StringBuffer();
			// The only argument that differs from the Aclas PLU call is the formatter instance.
			String path = this.menu.orderManager.exportWithFormatter(
					this.menu.component, unexportedProductCodes, buf,
					new TemplateProductFormatter());
			if (unexportedProductCodes.size() > 0) {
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
			AppConfig3 cfg = AppConfig3.getInstance();
			String p = cfg.cantarCmdLine;
			if (CardAccess.isNotEmpty(p)) {
				k = LoggerFactory$1.confirmDialog(this.menu.component,
						"Lansam programul de cantar", InterfaceStrings.confirmare);
				if (k) {
					// Static call; it does not use the path returned above.
					OrderManager.copyScaleFiles();
				}
			}
		}
	}
}
