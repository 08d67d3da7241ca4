/*
 * Price import action. The user first confirms the expected cod_intern|pret line format, then
 * picks a txt file. The file name goes to OrderManager.importPrices, and its boolean result
 * decides between the success and error dialogs.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class PriceImportListener implements ActionListener {

	private Component component;

	public PriceImportListener(Component component02) {
		this.component = component02;
	}

	@Override
	public final void actionPerformed(final ActionEvent ae) {
		boolean k = LoggerFactory$1.confirmDialog(this.component,
				"Fisierul text trebuie de forma cod_intern|pret . Confirmati",
				"Continuam");
		if (k) {
			String fileName = LoggerFactory$1.getLoadDialogLocation(
					this.component, "Selectati fisierul de import", "txt");
			// A null file name ends the action with no import and no dialog.
			if (fileName != null) {
				OrderManager c = OrderManager.getInstance();
				// Only a false return shows the error; this handler does no parsing of its own.
				boolean k2 = c.importPrices(fileName);
				if (k2) {
					LoggerFactory$1.okDialog(this.component, "Operatie efectuata",
							InterfaceStrings.succes);
				} else {
					LoggerFactory$1
							.errorDialog(
									this.component,
									"Operatie anulata. Nu s-au efectuat modificari.",
									InterfaceStrings.eroare);
				}
			}
		}
	}

}
