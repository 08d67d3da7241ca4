/*
 * Reads imported rows cell by cell and turns each block headed by a "Document" row into one
 * internal stock transfer between two warehouses. onItem picks the header fields and item cells by
 * column, based on how far lineCount is past headerLine. onStart runs once per row and keeps that
 * row's code and quantity. When ready is set, onStart also resolves products, creates the transfer
 * in one transaction and resets for the next block. onCancel saves a block still open at the end.
 */
package unnamed;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Vector;

import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.nomenclatura.db.CategoriesImpl;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.StockTransferItem;
import ro.ixsanix.utils.users.gui.AdministrationPanel;
import ro.prinezo.utils.noarch.Validators;

public final class TransferDocumentParser implements ImportCallback {

	/**
	 * Incremented by every onStart, so it numbers rows as onItem sees them.
	 */
	private int lineCount;
	/**
	 * lineCount of the current block's header row, or -1 outside a block.
	 */
	private int headerLine;

	private ImportContext context;

	private String sourceStore;
	private String targetStore;
	private String date;
	private String itemCode;
	private String itemQuantity;

	/**
	 * Set when a block is complete; the next onStart then saves it and resets.
	 */
	private boolean ready;

	/**
	 * TransferLine rows of the current block, kept as text until saving.
	 */
	private Vector rows;

	public TransferDocumentParser(ImportContext context) {
		this.context = context;

		lineCount = 0;
		headerLine = -1;
		sourceStore = "";
		targetStore = "";
		date = "";
		itemCode = "";
		itemQuantity = "";
		ready = false;
		rows = new Vector();
	}

	public final void onCancel() {
		// After the sheet's last row: a block that no row with an empty code closed is saved too.
		if (headerLine > 0) {
			ready = true;
			onStart();
		}
	}

	public final void onStart() {
		lineCount++;

		// A row is kept only inside a block and only when a non-empty quantity was read for it.
		if (headerLine > 0 && Validators.correctString(itemQuantity)) {
			TransferLine line = new TransferLine();
			line.code = itemCode;
			line.quantity = itemQuantity;
			rows.add(line);
		}

		if (ready) {
			// An empty block still goes through the reset below without touching the database.
			if (rows.size() > 0) {
				StockLogic stockLogic = StockLogic.getInstance();

				// Warehouses are looked up by the stored names; any exception from here up to the
				// commit, date parsing included, is caught below and rolled back.
				Warehouse sourceLocation = stockLogic.getWarehouse(sourceStore);
				Warehouse destinationLocation = stockLogic.getWarehouse(targetStore);
				try {
					// parse

					Date date2 = DateFormats3.dotDateFormat.parse(date);
					Timestamp parsedDate = new Timestamp(date2.getTime());

					Vector items = new Vector();
					for (int i = 0; i < rows.size(); i++) {
						TransferLine line = (TransferLine) rows.elementAt(i);
						StockTransferItem item = new StockTransferItem();
						ProductCatalog manager = ProductCatalog.getInstance();
						CategoriesImpl categories = manager.openCategories();
						Product p = null;
						// product whose barcode is the line's code
						categories.selectProductsByBareCod.setString(1, line.code);
						ResultSet rs = categories.selectProductsByBareCod.executeQuery();
						if (rs.next()) {
							p = CategoriesImpl.readProduct(rs);
						}
						rs.close();
						if (p == null) { // else the code among its barcodes, where the Ciel imports keep it
							p = manager.getProductByName(line.code);
						}
						if (p != null) {
							int stockId = StockLogic.getInstance().getStockIdByProduct(p.getId());
							// Question marks are stripped before parsing, so "12?" reads as 12.
							String rawQ = line.quantity.replaceAll("\\?", "");
							double quantity = NumberParser.parse(rawQ);
							item.idUnit = stockId;
							item.quantity = quantity;
							items.add(item);
						}
						else {
							// An unknown product drops only that row; the transfer proceeds with
							// the rest.
							AppLogger.logWarning(context, "Line : " + lineCount + " . Nu am gasit produsul cu codul " + line.code);
						}
					}

					// Each saved block takes the next number registered under
					// DocumentType.BON_TRANSFER_INTERN.
					int transferNumber = RegistryService.getInstance().nextNumber(DocumentType.BON_TRANSFER_INTERN.key, DocumentType.BON_TRANSFER_INTERN.nume);
					boolean autoGenerate = false;

					stockLogic.createTransfer(sourceLocation.id, destinationLocation.id, parsedDate, items, 0.0,
							0.0, 2, autoGenerate, transferNumber, AdministrationPanel.currentUser);
					context.db.commit();
				}
				catch (Exception exc) {
					AppLogger.logException(context, exc);
					try {
						context.db.rollback();
					}
					catch (SQLException ex) {
						AppLogger.logException(context, ex);
					}
				}
				finally {
					context.db.endTransaction();
				}
			}
			// The reset runs after success or failure, so a failed block is dropped, not retried.
			date = "";
			sourceStore = "";
			targetStore = "";
			ready = false;
			headerLine = -1;
			rows.clear();
		}
		// Cleared every row so a code or quantity never carries into the next row.
		itemCode = "";
		itemQuantity = "";
	}

	public final void onFinish() {
	}

	public final void onError(String msg) {
	}

	/**
	 * Layout for a header at lineCount h: row h holds the source warehouse in column 11, and row
	 * h+1 holds the date in column 3 and the target warehouse in column 11. Codes are read from
	 * row h+3 and quantities from row h+4, and an empty code after row h+3 closes the block.
	 * Example: a header at 10 gives the date on 11, codes from 13 and quantities from 14.
	 */
	public final void onItem(int type, int position, String value) {
		switch (position) {
		case 1:
			if (Validators.correctString(value)) {
				if (lineCount > (headerLine + 2)) {
					itemCode = value;
				}
			}
			else {
				if (lineCount > (headerLine + 3)) {
					// Clearing headerLine first means onStart does not keep the closing row
					// itself.
					headerLine = -1;
					ready = true;
				}
			}
			break;
		case 2:
			if (Validators.correctString(value)) {
				if (value.startsWith("Document")) {
					headerLine = lineCount;
					ready = false;
				}
			}
			break;
		case 3:
			if (lineCount == (headerLine + 1)) {
				date = value;
			}
			break;
		case 7:
			if (Validators.correctString(value) && lineCount > (headerLine + 3)) {
				itemQuantity = value;
			}
			break;
		case 11:
			if (lineCount == headerLine) {
				sourceStore = value;
			}
			if (lineCount == (headerLine + 1)) {
				targetStore = value;
			}
			break;
		default:
			break;
		}
	}
}
