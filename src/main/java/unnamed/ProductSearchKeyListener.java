/*
 * Turns what the user typed in the transfer panel's barcode field into a product selection when
 * Enter is released. Text starting with the configured prefix is treated as a lot code: the lot is
 * looked up, its id and its number with expiry date are put on the panel, and its product is
 * selected. Other text is looked up as a product name and, when it maps to a stock id above zero,
 * that stock is selected. In both cases the field is emptied and refocused afterwards, ready for
 * the next entry.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JTextField;

import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.stocks.PowerSearchStock;
import ro.ixsanix.stocks.Stock;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.gui.AddTransferPanel;
import ro.prinezo.utils.noarch.Validators;

public final class ProductSearchKeyListener extends KeyAdapter {
	
	private AddTransferPanel transferPanel;
	
	public ProductSearchKeyListener(AddTransferPanel transferPanel) {
		this.transferPanel = transferPanel;
	}

	@Override
	public final void keyReleased(KeyEvent e) {
		AddTransferPanel panel = this.transferPanel;
		int keyCode = e.getKeyCode();
		final JTextField barcodeField = AddTransferPanel.getBarcodeField(this.transferPanel);
		// Only Enter is handled; every other key is ignored.
		switch (keyCode) {
		case KeyEvent.VK_ENTER:
			// Clears the lot details first so a failed lookup leaves no details from an earlier
			// lot.
			panel.detaliiLot.setText("");
			String textPartial = barcodeField.getText().trim();
			if (Validators.correctString(textPartial)) {
				if (AppUtils.startsWithConfiguredPrefix(textPartial)) {
					StockLot lot = StockLogic.getInstance().findLot(textPartial);
					if (lot == null) {
						LoggerFactory$1.errorDialog(panel, "Lot negasit", InterfaceStrings.nuPotContinua);
					} else {
						panel.idLot = lot.getLotId();
						panel.detaliiLot.setText(lot.lotNumber + " ; Expira la " + DateFormats3.dashDateFormat.format(lot.expiryDate));
						int idProdusCautat = lot.productId;
						Stock stock = panel.stockLogic.findStock(idProdusCautat);
						Product produs = panel.stockLogic.findProduct(idProdusCautat);
						// With a product record, the stock is wrapped in a PowerSearchStock
						// together with the product's barcodes before selection; without one, the
						// bare stock is selected.
						if (produs != null) {
							Vector barcodes = ProductCatalog.getInstance().findBarcodes(produs.getId());
							PowerSearchStock powerStock = new PowerSearchStock(stock, barcodes);
							panel.produse.setSelectedItem(powerStock);
						} else {
							panel.produse.setSelectedItem(stock);
						}
					}
				} else {
					Product product = ProductCatalog.getInstance().findProductByName(textPartial);
					if (product == null) {
						LoggerFactory$1.errorDialog(panel, AppUtils.formatMessage(InterfaceStrings.produsNegasit, new String[0]) + " " + textPartial, InterfaceStrings.atentie);
						barcodeField.setText("");
						barcodeField.requestFocus();
					} else {
						int idProdusCautat = 0;
						// A stock id of 0 or less selects nothing and shows no message.
						if ((product != null) && ((idProdusCautat = panel.stockLogic.getStockIdByProduct(product.getId())) > 0)) {
							Stock stock = panel.stockLogic.findStock(idProdusCautat);
							if (stock != null) {
								Vector barcodes = ProductCatalog.getInstance().findBarcodes(product.getId());
								PowerSearchStock powerStock = new PowerSearchStock(stock, barcodes);
								panel.produse.setSelectedItem(powerStock);
							} else {
								LoggerFactory$1.errorDialog(panel, AppUtils.formatMessage(InterfaceStrings.produsNegasit, new String[0]) + " " + textPartial, InterfaceStrings.atentie);
							}
						}
					}
				}
			}
			// Reached on every Enter, including empty or rejected text, so the field is always
			// reset.
			barcodeField.setText("");
			barcodeField.requestFocus();
			break;
		}
	}

}
