/*
 * Adapts supply-status rows (StockStatusRow) to table columns for an AprovizionareReport, turning
 * the ids on each row into display text through four caller-supplied Hashtables used as lookup
 * caches. On each call, getValueAt resolves every record the row refers to. It fetches from
 * AuthService, StockLogic or ClientManager only on a cache miss and stores the result, so repeated
 * paints reuse earlier lookups. Only column 3 can be edited, and only while the row's status is
 * NOUA or ALES_FURNIZOR. setValueAt then saves the row through StockLogic and refreshes that row
 * in the report's table model.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import ro.ixsanix.stocks.Stock;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.StockLogic.APROVIZIONARE_STATUS;
import ro.ixsanix.stocks.gui.AprovizionareReport;
import ro.ixsanix.utils.Client;

public final class AprovizionareTableModel implements RowTableModel {

	private AprovizionareReport report;
	/**
	 * Holds UserRecord values keyed by int id; getValueAt stores both the row's stockId user and
	 * its warehouseId generator here, so the two kinds of id share one key space.
	 */
	private Hashtable productCache;
	private Hashtable warehouseCache;
	private Hashtable clientCache;
	private Hashtable stockCache;
	
	public AprovizionareTableModel(AprovizionareReport report, Hashtable productCache, Hashtable warehouseCache,
			Hashtable clientCache, Hashtable stockCache) {
		this.report = report;
		this.productCache = productCache;
		this.warehouseCache = warehouseCache;
		this.clientCache = clientCache;
		this.stockCache = stockCache;
	}

	@Override
	public final void setValueAt(Object aValue, int rowIndex, int columnIndex, Vector rows) {
		StockStatusRow row = (StockStatusRow) rows.elementAt(rowIndex);
		switch (columnIndex) {
		case 3:
			// The cast expects the editor to supply a Double; the row is changed in place before
			// it is saved.
			row.initialStock = (Double) aValue;
			StockLogic.getInstance().save(row);
			// Firing for rowIndex to rowIndex makes the table repaint just the edited row.
			AprovizionareReport.getTableModel(this.report).fireTableRowsUpdated(rowIndex, rowIndex);
			break;
		default:
			break;
		}
	}

	@Override
	public final boolean isCellEditable(int rowIndex, int columnIndex) {
		// Reads the row from the report's own row vector, since this method receives no rows
		// argument.
		StockStatusRow row = (StockStatusRow) AprovizionareReport.getRows(this.report).elementAt(rowIndex);
		if (columnIndex == 3) {
			if ((row.status == StockLogic.APROVIZIONARE_STATUS.NOUA) || (row.status == StockLogic.APROVIZIONARE_STATUS.ALES_FURNIZOR)) {
				return (true);
			}
		}
		return (false);
	}

	@Override
	public final Object getValueAt(int rowIndex, int columnIndex, Vector rows) {
		StockStatusRow row = (StockStatusRow) rows.elementAt(rowIndex);
		// A null row yields null for every column.
		if (row == null) {
			return (null);
		}
		// Utilizator
		String produs = null;
		final int stockId = row.stockId;
		UserRecord user = (UserRecord) this.productCache.get(stockId);
		if (user == null) {
			// On a cache miss the user is fetched and remembered, so later cells of the same row
			// reuse it.
			user = AuthService.getInstance().findUser(stockId);
			this.productCache.put(stockId, user);
		}
		// Generator
		String gestiune2 = "";
		final int idGenerator = row.warehouseId;
		// An id of 0 or less leaves the default text: empty for the generator and supplier,
		// InterfaceStrings.toate for the warehouse.
		if (idGenerator > 0) {
			UserRecord generator = (UserRecord) this.productCache.get(idGenerator);
			if (generator == null) {
				generator = AuthService.getInstance().findUser(idGenerator);
				this.productCache.put(idGenerator, generator);
			}
			gestiune2 = generator.displayName;
		}
		// Gestiunea
		String gestiune = InterfaceStrings.toate;
		final int idGestiune = row.unitId;
		if (idGestiune > 0) {
			Warehouse w = (Warehouse) this.warehouseCache.get(idGestiune);
			if (w == null) {
				w = StockLogic.getInstance().getWarehouse(idGestiune);
				// Stored under the returned warehouse's id, which is the key looked up on the next
				// call.
				this.warehouseCache.put(w.id, w);
			}
			gestiune = w.name;
		}
		// Furnizor
		String furnizor = "";
		final int idFurnizor = row.minStock;
		if (idFurnizor > 0) {
			Client c = (Client) this.clientCache.get(idFurnizor);
			if (c == null) {
				c = ClientManager.getInstance().getClientQuietly(idFurnizor);
				this.clientCache.put(idFurnizor, c);
			}
			furnizor = c.toString();
		}
		// Produs
		final int idProdus = row.maxStock;
		// Unlike the other lookups, the product id has no guard, so an id of 0 is looked up as
		// well.
		Stock st = (Stock) this.stockCache.get(idProdus);
		if (st == null) {
			st = StockLogic.getInstance().findStock(idProdus);
			this.stockCache.put(idProdus, st);
		}
		produs = st.getLabel();
		// Restul
		switch (columnIndex) {
		case 0:
			return gestiune;
		case 1:
			return furnizor;
		case 2:
			return produs;
		case 3:
			return row.initialStock;
		case 4:
			return row.received;
		case 5:
			return row.reserved;
		case 6:
			return row.purchaseCost;
		case 7:
			return row.status.toString();
		case 8:
			return row.saleCost;
		case 9:
			return row.stockValue;
		case 10:
			return row.consumed;
		case 11:
			return row.balance;
		case 12:
			return user;
		case 13:
			return gestiune2;
		case 14:
			// Column 14 formats expiresAt with isoDateMinuteFormat.
			return DateFormats3.isoDateMinuteFormat.format(row.expiresAt);
		}
		// Column indexes outside 0 to 14 yield null.
		return (null);
	}
	
}
