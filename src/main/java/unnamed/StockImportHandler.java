/*
 * Imports products from spreadsheet rows in phases driven by the row handler callbacks. onItem
 * fills a ProductDetails from each cell, onStart closes a row by keeping it when complete, and
 * onFinish starts a fresh one. onStart must follow a row's cells and onFinish must precede the
 * next row's cells, or the same object is kept twice. onCancel writes every kept row: it finds or
 * creates the section, category and unit, picks a product code and adds the product with stock
 * through StockLogic, committing in batches. The fields are reused: name holds the section,
 * barcode the category, unit the product name, description the unit name and category an optional
 * code.
 */
package unnamed;

import java.awt.Color;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Vector;

import ro.ixsanix.nomenclatura.Categorie;
import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.nomenclatura.Sectie;
import ro.ixsanix.stocks.StockLogic;
import ro.prinezo.utils.noarch.Validators;

public final class StockImportHandler implements ExcelRowHandler {

	/**
	 * Counts the rows closed by onStart and serves only the incomplete-line warning.
	 */
	private int lineNumber;

	private Vector<ProductDetails> lines;

	private ProductDetails currentLine;

	private StockLogic.STOCK_IMPORT_TYPE importType;

	private Timestamp importTimestamp;

	private String codePrefix;

	private OrderManager host;

	public StockImportHandler(OrderManager host, StockLogic.STOCK_IMPORT_TYPE type, Timestamp importTimestamp,
			String codePrefix) {
		this.host = host;
		this.importType = type;
		this.importTimestamp = importTimestamp;
		this.codePrefix = codePrefix;
		lineNumber = 1;
		currentLine = new ProductDetails();
		lines = new Vector<ProductDetails>();
	} // constructor

	@Override
	public void onFinish() {
		currentLine = new ProductDetails();
	} // onFinish

	@Override
	public void onStart() {
		// A row needs a section, a category, a product name and a parsed price; vat and code are
		// not checked here.
		if (Validators.correctString(currentLine.name) && Validators.correctString(currentLine.barcode)
				&& Validators.correctString(currentLine.unit) && currentLine.price != null) {
			lines.add(currentLine);
		} else {
			AppLogger.logWarning(this, "Line incomplete : " + lineNumber);
		} // if
		lineNumber++;
	} // onStart

	@Override
	public void onCancel() {
		try {
			int batchCount = 1;
			for (ProductDetails line : lines) {
				String sectionName = line.name;
				String categoryName = line.barcode;
				String productName = line.unit;
				Sectie sectie;
				if ((sectie = host.catalog.findSectionByName(sectionName)) == null) {
					int sectionId = host.catalog.addSectionRecord(sectionName, "", "");
					sectie = host.catalog.findSectionById(Integer.valueOf(sectionId));
				}
				Categorie categorie;
				if ((categorie = host.catalog.findCategoryByName(categoryName)) == null) {
					categorie = host.catalog.createCategory(sectie.getId(), categoryName, Color.WHITE.getRGB(),
							"" + sectie.getCod(), 1, false, 0.0);
				}
				Product product = null;
				// The amount is the price divided by the vat cell, e.g. 121 with 1.21 gives 100; a
				// vat cell that is not a number gives 1.
				Double amount = line.price / line.vat;
				DoubleValues productAmount = new DoubleValues(amount.doubleValue());
				switch (importType) {
				case UPDATE_BY_NAME:
					// Only UPDATE_BY_NAME looks up an existing product; other import types leave
					// product null, so a code is picked below.
					product = host.catalog.findProductByName(productName);
					break;
				default:
					break;
				}
				int productCode;
				if (product == null) {
					// A numeric code column wins over the next catalog id, and an existing product
					// keeps its own code.
					if (Validators.correctInteger(line.category)) {
						productCode = Integer.parseInt(line.category);
					} else {
						productCode = host.catalog.findNextId();
					}
				} else {
					productCode = product.getCod();
				}
				// The code is padded with '0' to six characters and then prefixed, and the result
				// is added to the row's tags.
				String paddedCode = StringUtils.pad(6, String.valueOf(productCode), Character.valueOf('0'), true);
				String fullCode = codePrefix + paddedCode;
				line.tags.add(fullCode);
				// cached unit lookup, the unit is created when it does not exist yet
				UnitsManager units = UnitsManager.getInstance();
				// For example, a unit cell "kg" is taken from the cache, then looked up by name,
				// and saved as a new unit only if both miss.
				String unitName = line.description;
				Unit unit;
				if ((unit = units.unitsByName.get(unitName)) == null) {
					if ((unit = UnitsManager.getInstance().findByName(unitName)) == null) {
						unit = units.resolve(Integer.valueOf(UnitsManager.getInstance().saveUnit(unitName)));
					}
					units.unitsByName.put(unitName, unit);
				}
				StockLogic.getInstance().addProductStock(productName, unit.code, categorie.getId(),
						productCode, 0.0, 0.0, productAmount, false, null, true, 1, line.tags,
						importTimestamp, importType, new Vector<>());
				// commit in batches of 50 lines
				if (50 <= ++batchCount) {
					// batchCount starts at 1, so the first commit follows the 49th row and later
					// ones come every 49 rows.
					batchCount = 1;
					host.transactionManager.commit();
				}
			}
			// Commits the rows after the last batch; an SQLException ends the loop, so the rows
			// after it are not written.
			host.transactionManager.commit();
		} catch (SQLException e) {
			AppLogger.logException(host, e);
			try {
				host.transactionManager.rollback();
			} catch (SQLException e1) {
				AppLogger.logException(host, e);
			}
		} finally {
			host.transactionManager.endTransaction();
		}
		// The rows are cleared even after a failure, so a second call writes nothing.
		lines.clear();
	} // onCancel
	
	@Override
	public void onError(String arg0) {
	} // onError

	@Override
	public void onItem(int lineNumber, int columnNumber, String value) {
		switch (columnNumber) {
		case 0:
			currentLine.name = value;
			break;
		case 1:
			currentLine.barcode = value;
			break;
		case 2:
			currentLine.unit = value;
			break;
		case 3:
			// An empty code cell leaves any earlier code in place.
			if (Validators.correctString(value)) {
				currentLine.category = value;
			}
			break;
		case 4:
			String cleanValue;
			// Commas are read as decimal points, e.g. "12,5" gives 12.5; a price that does not
			// parse leaves price unset, and onStart then drops the row.
			if (Validators.correctDouble(cleanValue = value.replaceAll(",", "."))) {
				currentLine.price = AppUtils.parseNumber(cleanValue);
			}
			break;
		case 5:
			currentLine.description = value;
			break;
		case 6:
			if (Validators.correctDouble(cleanValue = value.replaceAll(",", "."))) {
				currentLine.vat = AppUtils.parseNumber(cleanValue);
			} else {
				currentLine.vat = 1d;
			}
			break;
		case 7:
			if (Validators.correctDouble(cleanValue = value.replaceAll(",", "."))) {
				Double.valueOf(AppUtils.parseNumber(cleanValue));
			} else {
				Double.valueOf(1d);
			}
			break;
		case 8:
			// Stock must be an integer after the comma replacement; anything else gives 1.
			if (Validators.correctInteger(cleanValue = value.replaceAll(",", "."))) {
				currentLine.stock = Integer.parseInt(cleanValue);
			} else {
				currentLine.stock = 1;
			}
			break;
		default:
			// Columns past 8 become tags when non-empty.
			if (Validators.correctString(value)) {
				currentLine.tags.add(value);
			}
			break;
		} // switch
	} // onItem

}
