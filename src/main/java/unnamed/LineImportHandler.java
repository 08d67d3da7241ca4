/*
 * Checks each imported line for a barcode, unit name, unit price and quantity, then adds it to a
 * NirLineSink against the given warehouse. onItem collects cells by column into fields and clears
 * valid on a bad cell. onStart counts the line and either reports it or resolves unit, product and
 * stock before adding it. onFinish sets valid again. Every rejection shows an error dialog over
 * the parent component and adds nothing.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;

import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.stocks.StockLogic;
import ro.prinezo.utils.noarch.Validators;

public final class LineImportHandler implements ImportCallback {

	private Warehouse location;
	private StockLogic stockLogic;
	private NirLineSink stockEntry;
	private Component parent;

	/**
	 * Starts false, so onItem drops every cell until onFinish has been called; a bad cell clears
	 * it until the next onFinish.
	 */
	private boolean valid;
	private String barcode;
	private String unitName;
	private double unitPrice;
	private double quantity;

	/**
	 * Becomes 1 at the first onStart and is shown only in the invalid-line dialog.
	 */
	private int lineNumber = 0;

	public LineImportHandler(Component parent, StockLogic stockLogic, Warehouse location, NirLineSink stockEntry) {
		this.parent = parent;
		this.stockLogic = stockLogic;
		this.location = location;
		this.stockEntry = stockEntry;
	}

	public final void onCancel() {
	}

	public final void onStart() {
		lineNumber++;
		if (!valid) {
			LoggerFactory$1.errorDialog(parent, "Linia " + lineNumber + " este definita incorect si va fi ignorata.", "Linie ignorata");
		}
		else {
			// Validate unit
			UnitsManager um = UnitsManager.getInstance();
			// The unit is resolved first, so a line with both an unknown unit and an unknown
			// barcode reports only the unit.
			Unit u = um.findByName(unitName);
			if (u == null) {
				LoggerFactory$1.errorDialog(parent, "Unitatea de masura " + unitName + " nu exista.", "Linie ignorata");
				return;
			}
			else {
				ProductCatalog manager = ProductCatalog.getInstance();
				Product p = manager.findProductByName(barcode);
				if (p != null) {
					// find stock
					int productId = p.getId();
					int stockId = stockLogic.getStockIdByProduct(productId);
					// Only a positive stock id counts; -1 or 0 is reported as a barcode not
					// associated with a finished product.
					if (stockId > 0) {
						// add to stock

						stockEntry.addNirLine(stockId, p.getName(), u.label, unitPrice, quantity, -1.0, u.code, location.id,
								location.name, 1, 0.0, 0.0);
					}
					else {
						LoggerFactory$1.errorDialog(parent, "Cod bare \"" + barcode + "\" neasociat cu un produs finit.", "Linie ignorata");
					}
				}
				else {
					LoggerFactory$1.errorDialog(parent, "Cod bare \"" + barcode + "\" inexistent.", "Linie ignorata");
				}
			}
		}
	}

	public final void onFinish() {
		valid = true;
	}

	public final void onError(String msg) {
	}

	/**
	 * Cells are taken by fixed position: 4 barcode, 5 unit name, 7 unit price, 11 quantity; other
	 * positions are ignored. A type 0 cell or a failed Validators check invalidates the line.
	 */
	public final void onItem(int type, int position, String value) {
		if (type == 0) {
			valid = false;
			return;
		}

		if (!valid) {
			return;
		}

		switch (position) {
		case 4:
			if (Validators.correctString(value)) {
				barcode = value;
			}
			else {
				valid = false;
			}
			break;
		case 5:
			if (Validators.correctString(value)) {
				unitName = value;
			}
			else {
				valid = false;
			}
			break;
		case 7:
			if (Validators.correctDouble(value)) {
				unitPrice = NumberParser.parse(value);
			}
			else {
				valid = false;
			}
			break;
		case 11:
			if (Validators.correctDouble(value)) {
				quantity = NumberParser.parse(value);
			}
			else {
				valid = false;
			}
			break;
		default:
			break;
		}
	}
}
