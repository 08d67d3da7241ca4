/*
 * Turns one scanned code into a counted quantity on a StocFapticPanel row. registerBarcode
 * resolves the code to a stock id in one of four ways, adds the quantity to the matching Balance
 * row, recalculates its difference and refreshes that table row. When no inventory is selected, it
 * also records the quantity through StockLogic.
 */
package unnamed;

import java.sql.SQLException;

import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.stocks.gui.StocFapticPanel;

public final class StocFapticBarcodeProcessor {
	private StocFapticPanel panel;
	public final void registerBarcode(String barcode, Double initialValue, String names) throws SQLException {
		int idStock = -1;
		Product product = null;
		String prefix1 = AppConfig3.getInstance().terminalInventariereCatalogMateriiPrimePrefix;
		String prefix2 = AppConfig3.getInstance().terminalInventariereCatalogCodInterPrefix;
		// initialValue must not be null, since it is unboxed here; it is the quantity used unless
		// the code carries its own.
		double quantity = initialValue;
		// This test runs before the prefix checks, so a code it accepts is never matched against
		// them; its quantity and product code come from the code itself.
		if(AppUtils.isValidPersonalId(barcode)) {
			quantity = AppUtils.parseAmountField(barcode);
			String productCode = AppUtils.decodeField(barcode);
			int codProdus = Integer.parseInt(productCode);
			product = ProductCatalog.getInstance().getProduct(codProdus);
			if(product != null) {
				int productId = product.getId();
				idStock = OrderManager.getInstance().getCachedStockId(productId);
				StocFapticPanel.registerScan(names, barcode, quantity, product);
			} else {
	    		AppLogger.logWarning(StocFapticBarcodeProcessor.this, "Nu am gasit produs dupa cod intern : " + codProdus + " pt cod bare (cantar) " + barcode + " produs : " + names);
			}

		} else if(barcode.startsWith(prefix1)) {
			// The rest is taken directly as the stock id: with prefix P, code P42 gives stock id
			// 42, with no product lookup and no registerScan call. A non-numeric remainder makes
			// parseInt throw out of this method.
			String idString = barcode.substring(prefix1.length());
			idStock = Integer.parseInt(idString);
			
		} else if(barcode.startsWith(prefix2)) {
			String productCode = barcode.substring(prefix2.length());
			int codProdus = Integer.parseInt(productCode);
			product = ProductCatalog.getInstance().getProduct(codProdus);
			if(product != null) {
				int productId = product.getId();
				idStock = OrderManager.getInstance().getCachedStockId(productId);
				StocFapticPanel.registerScan(names, barcode, quantity, product);
			} else {
	    		AppLogger.logWarning(StocFapticBarcodeProcessor.this, "Nu am gasit produs dupa cod intern : " + codProdus + " pt cod bare " + barcode + " produs : " + names);
			}
		} else {
			// Any other code is looked up as a product by the scanned text.
			product  = ProductCatalog.getInstance().getProductByName(barcode);
			if(product != null) {
				int productId = product.getId();
				idStock = OrderManager.getInstance().getCachedStockId(productId);
				StocFapticPanel.registerScan(names, barcode, quantity, product);
			} else {
				AppLogger.logWarning(StocFapticBarcodeProcessor.this,"Nu am gasit produs dupa cod bare : " + barcode + " produs : " + names);
		}
	}
	
		// A stock id of 0 or less means nothing was resolved, and the scan only logs a line.
		if(idStock > 0) {
	    	int actualPosition = StocFapticPanel.findRowIndex(panel, idStock);
	    	// Positions outside the row list are logged instead of updated.
	    	if(actualPosition >= 0 && actualPosition < StocFapticPanel.getFactualRows(panel).size()) {
	    		Balance balance = (Balance) StocFapticPanel.getFactualRows(panel).elementAt(actualPosition);
	    		if(StocFapticPanel.getSelectedInventory(panel) == null) {
		    		StocFapticPanel.getStockLogic(panel).addStockRecord(balance.productId, balance.warehouseId, quantity);
	    		}
	    		// Quantities accumulate, so two scans of 1 raise the counted stock by 2.
	    		balance.stock += quantity;
	    		balance.enabled = true;
	    		balance.computeDifference();
	    		
	    		StocFapticPanel.getInventoryModel(panel).fireTableRowsUpdated(actualPosition, actualPosition);
	    	} else {
	    		AppLogger.logFine(StocFapticBarcodeProcessor.this, "NU AM GASIT IN ECRAN cod bare : " + barcode + " produs : " + names);
	    	}
		} else {
    		AppLogger.logFine(StocFapticBarcodeProcessor.this, "NU AM GASIT IN BAZA (idStock) pt cod bare : " + barcode + " produs : " + names);
		}
	}
	
	public StocFapticBarcodeProcessor(StocFapticPanel panel) {
		super();
		this.panel = panel;
	}
}
