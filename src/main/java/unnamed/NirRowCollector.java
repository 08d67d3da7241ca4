/*
 * Gathers imported NIR lines and saves them as one NIR per saveNir call. Each addEntry builds a
 * NirEntryFull, numbers it, computes it and appends it to the rows vector. saveNir writes the
 * accumulated rows through addInvoiceNir, stores the given totals on the new NIR and empties the
 * vector. Any SQLException is logged and clears the valid flag permanently, and isValid reports
 * that flag.
 */
package unnamed;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Vector;

import ro.ixsanix.contabilitate.NirEntryFull;
import ro.ixsanix.nomenclatura.Categorie;
import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.stocks.StockLogic;

final class NirRowCollector implements ImportSink {
	private NirManager owner;

	private boolean valid;
	/**
	 * Vector supplied by the caller; this collector appends to it and clears it, so the caller
	 * sees those changes.
	 */
	private Vector rows;
	private double vatRate;
	
	NirRowCollector(NirManager owner, Vector rows) {
		this.owner = owner;
		this.rows = rows;
		this.valid = true;
		// The default VAT rate; addEntry uses it when no product is found.
		this.vatRate = TvaManager.getInstance().tvaPercent;
	}
	
	@Override
	public final Warehouse getBuyerInfo() {
		return owner.stockLogic.getWarehouse(-1);
	}
	
	@Override
	public final void addEntry(int code, String name, String um, double qty, double price, double reduction, int idUm, int idBuyer, String buyer, double vatRate, int crp) {
		try {
			Product product;
			double rate = this.vatRate;
			if ((product = owner.stockLogic.findProduct(code)) != null) {
				Categorie category = ProductCatalog.getInstance().findCategoryById(product.getIdCategorie());
				// The category rate applies to this entry only; an entry without a
				// product gets the default.
				rate = TvaManager.getInstance().queryTvaById(category.getIdTva()).getCota();
			}
			NirEntryFull entry = new NirEntryFull(-1, -1, code, name, um, qty, price, -1.0, -1.0, reduction, rate, idUm, rate, idBuyer, buyer, crp);
			// Line numbers start at 1 and follow the rows already collected: a third entry added
			// after two others gets 3.
			entry.setNrCrt(this.rows.size()+1);
			entry.compute();
			this.rows.add(entry);
		} catch (SQLException e) {
			AppLogger.logException(this, e);
			this.valid = false;
		}
	}
	
	@Override
	public final void saveNir(int nirNumber, int supplierId, String auto, String series, Timestamp invoiceDate, double total, double totalVat, double totalGeneral, int idSocietate, Timestamp date) {
		try {
			int idNir = NirManager.getInstance().addInvoiceNir(series, auto, invoiceDate, supplierId, nirNumber, rows, false, new Vector(), true, idSocietate, -1, StockLogic.COMANDA_TYPE.EFECTUAT, date);
			NirManager.getInstance().updateNirTotalsAndInvoice(idNir, 0.0, 0.0, 0.0, total, totalVat, totalGeneral);
		} catch (SQLException e) {
			AppLogger.logException(this, e);
			this.valid = false;
		}
		// Cleared even when saving failed, so the next NIR starts from an empty list and its
		// numbering restarts at 1.
		this.rows.clear();
	}
	
	@Override
	public final boolean isValid() {
		return valid;
	}
}
