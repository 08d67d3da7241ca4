/*
 * Handles the add-barcode button. It asks the user for a code, prefilled with the configured
 * internal prefix plus the product code when a stock input is attached. The code is added to the
 * panel's working list only if the catalog lookup with that text finds no product; otherwise an
 * error names the product found.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.stocks.gui.StockInput;

final class AddBarcodeListener implements ActionListener {

	private BarcodePanel panel;
	private Component parent;

	AddBarcodeListener(BarcodePanel panel, Component parent) {
		this.panel = panel;
		this.parent = parent;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		String initialPrefx = "", code;
		
		if(panel.inter != null) {
			initialPrefx = AppConfig3.getInstance().barcodeInternalDefaultPrefix
				+ StockInput.getCodProdus(panel.inter.input).getText();
		}

		// A null result means the dialog was cancelled, so nothing changes.
		if((code = JOptionPane.showInputDialog(SwingUtils.mainFrame, "BarCode", initialPrefx)) != null) {
			Product p;
			
			if((p = ProductCatalog.getInstance().findProductByName(code)) == null) {
				panel.modifiedBarcodes.add(code);
				panel.model.fireTableDataChanged();
				return;
			}
			
			LoggerFactory$1.errorDialog(parent, InterfaceStrings.codBareExista + p.getName() + "(" + p.getCod() + ")", InterfaceStrings.eroare);
		}
	}
}
