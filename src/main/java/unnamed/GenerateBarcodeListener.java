/*
 * Appends a barcode produced by the order manager to the panel's working list and refreshes the
 * table; unlike manual entry, it makes no catalog check.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.stocks.StockLogic;

final class GenerateBarcodeListener implements ActionListener {

	private BarcodePanel panel;
	
	GenerateBarcodeListener(BarcodePanel panel) {
		this.panel = panel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		String code = OrderManager.getInstance().generateBarcode();
		panel.modifiedBarcodes.add(code);
		panel.model.fireTableDataChanged();
	}
}
