/*
 * Holds the prepared statements for ss_fise plus two helpers that use them.
 * buildPreparedStatements must run before any statement field is read, since all of them start
 * null. Callers bind and execute the public statements themselves, so the comments above them give
 * their parameter order. loadStockRows turns query rows into StockSheetRow objects and computes
 * each final quantity in Java rather than in SQL.
 */
package ro.ixsanix.simplestocks.db;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import unnamed.DbConnection;
import unnamed.StatementHolder;
import unnamed.StockSheetRow;

/**
 * Statements of the simple stocks module: one sheet (ss_fise) per stock and warehouse with the
 * initial, entered, consumed, transferred, counted and corrected quantities. A warehouse parameter
 * of -1 stands for all warehouses.
 */
public class SimpleStocksDao implements StatementHolder {

	/**
	 * The connection every statement is prepared on.
	 */
	private final DbConnection db;

	public PreparedStatement updateQuantityStatement;
	public PreparedStatement updateStockStmt;
	public PreparedStatement updateConsum;
	public PreparedStatement updateConsum2;
	public PreparedStatement clearActualStatement;
	public PreparedStatement clearEntriesStatement;
	public PreparedStatement clearInitialStatement;
	public PreparedStatement clearConsumptionStatement;
	public PreparedStatement processStatement;
	public PreparedStatement updateActualStatement;
	public PreparedStatement clearSheetsStatement;
	public PreparedStatement clearStocksStatement;
	private PreparedStatement insertSheet;
	private PreparedStatement sheetsQuery;

	public SimpleStocksDao(DbConnection db) {
		this.db = db;
	}

	@Override
	public void buildPreparedStatements() throws SQLException {
		// initial stock loaded from a file: quantity, stock, warehouse
		updateQuantityStatement = db.prepare("update ss_fise set stoc_initial = ? where id_stock = ? and id_magazie = ?");
		// entries from receptions: quantity, warehouse, stock
		updateStockStmt = db.prepare("update ss_fise set intrari = intrari + ? where id_magazie = ? and id_stock = ?");
		// consumption from sales: quantity, stock, warehouse
		updateConsum = db.prepare("update ss_fise set iesiri = iesiri + ? where id_stock = ? and id_magazie = ?");
		// updateConsum2 is the same statement object as updateConsum, not a copy, so binding
		// parameters through either name changes both.
		updateConsum2 = updateConsum;
		// The warehouse id is bound twice, at positions 1 and 2. A real id matches only that
		// warehouse's sheets; -1 makes the second test true, so every sheet is cleared. The other
		// clear statements with "or ? = -1" work the same way.
		clearActualStatement = db.prepare("update ss_fise set faptic = 0 where id_magazie = ? or ? = -1");
		clearEntriesStatement = db.prepare("update ss_fise set intrari = 0 where id_magazie = ? or ? = -1");
		// corrections bring the book stock to the counted one, on the sheets that were counted
		processStatement = db.prepare("update ss_fise set corectii = faptic - (stoc_initial + intrari - iesiri - transferuri) where faptic <> 0");
		// counted quantity: quantity, stock, warehouse
		updateActualStatement = db.prepare("update ss_fise set faptic = ? where id_stock = ? and id_magazie = ?");
		clearConsumptionStatement = db.prepare("update ss_fise set iesiri = 0 where id_magazie = ? or ? = -1");
		clearInitialStatement = db.prepare("update ss_fise set stoc_initial = 0 where id_magazie = ? or ? = -1");
		// Zeroes every quantity column of every sheet, with no warehouse filter and no parameters;
		// clearStocksStatement goes further and deletes the sheets themselves.
		clearSheetsStatement = db.prepare("update ss_fise set stoc_initial = 0, intrari = 0, iesiri = 0, transferuri = 0, faptic = 0, corectii = 0");
		clearStocksStatement = db.prepare("delete from ss_fise");
		insertSheet = db.prepare("insert into ss_fise ( id_stock, id_magazie ) values ( ?, ? )");
		// Parameters are the warehouse, then the stock twice and the month twice, each pair
		// letting -1 drop that filter. The left joins keep sheets whose stock or warehouse row is
		// missing; their labels then come back null.
		sheetsQuery = db.prepare("select f.*, s.label as stock_label, m.label as magazie_label from ss_fise f"
				+ " left join stocks s on s.id = f.id_stock left join magazii m on m.id = f.id_magazie"
				+ " where f.id_magazie = ? and (f.id_stock = ? or ? = -1) and (f.luna = ? or ? = -1) order by s.label");
	}

	/** A new empty sheet of a stock in a warehouse. */
	public final void insertStockRow(int stockId, int warehouseId) throws SQLException {
		insertSheet.setInt(1, stockId);
		insertSheet.setInt(2, warehouseId);
		insertSheet.execute();
	}

	/**
	 * Same as insertStockRow, but takes the arguments in warehouse, stock order.
	 */
	public final void createStockRow(int warehouseId, int stockId) throws SQLException {
		insertStockRow(stockId, warehouseId);
	}

	/** The sheets of a warehouse, of one stock or all (-1), of one month or all (-1). */
	public final Vector loadStockRows(int warehouseId, int stockId, int luna) throws SQLException {
		sheetsQuery.setInt(1, warehouseId);
		sheetsQuery.setInt(2, stockId);
		sheetsQuery.setInt(3, stockId);
		sheetsQuery.setInt(4, luna);
		sheetsQuery.setInt(5, luna);
		Vector rows = new Vector();
		ResultSet rs = sheetsQuery.executeQuery();
		while (rs.next()) {
			StockSheetRow r = new StockSheetRow();
			r.stockId = rs.getInt("id_stock");
			r.warehouseId = rs.getInt("id_magazie");
			r.label = rs.getString("stock_label");
			r.warehouseName = rs.getString("magazie_label");
			r.initialQty = rs.getDouble("stoc_initial");
			r.inputQty = rs.getDouble("intrari");
			r.outputQty = rs.getDouble("iesiri");
			r.transferredQty = rs.getDouble("transferuri");
			r.fapticQty = rs.getDouble("faptic");
			r.correctedQty = rs.getDouble("corectii");
			// For example, initial 10, entries 5, consumption 3, transfers 2 and correction -1
			// give a final of 9. The counted quantity itself is never added; only the correction
			// that processStatement derives from it enters the final figure.
			r.finalQty = r.initialQty + r.inputQty - r.outputQty - r.transferredQty + r.correctedQty;
			rows.add(r);
		}
		rs.close();
		return rows;
	}
}
