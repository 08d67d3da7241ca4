/*
 * Prepares the statements for inserting invoice line entries, deleting them and looking up the
 * last purchase price of an ingredient. They are built once in the constructor and exposed through
 * public fields.
 */
package ro.ixsanix.contabilitate.db;

import java.sql.PreparedStatement;

import unnamed.DbConnection;
import unnamed.StatementHolder;

public class FacturaEntriesDao implements StatementHolder {

	public PreparedStatement insertEntryStatement;
	public PreparedStatement deleteByInvoiceStatement;
	public PreparedStatement lastPriceStatement;
	private DbConnection statementFactory;
	public FacturaEntriesDao(DbConnection statementFactory) {
		this.statementFactory = statementFactory;
		buildPreparedStatements();
	}
	
	@Override
	public void buildPreparedStatements() {
		String sql = "insert into factura_entries ( id_factura, id_ingredient, um, " +
				"cantitate_2, ppuc_nou, ingredient_name, um_name, id_tva, id_lot ) values ( ?, ?, ?, ?, ?, ?, ?, ?, ?)";
		// Parameters follow the column list: invoice, ingredient, unit, quantity, unit price, the
		// two names, tva and lot.
		insertEntryStatement =  statementFactory.prepare(sql);

		sql = "delete from factura_entries where id = ?";
		statementFactory.prepare(sql);
		sql = "delete from factura_entries";
		statementFactory.prepare(sql);
		sql = "delete from factura_entries where id_factura = ?";
		// Removes every line entry of one invoice.
		deleteByInvoiceStatement = statementFactory.prepare(sql);
		sql = "select ppuc_nou from factura_entries " +
		"inner join facturi on factura_entries.id_factura = facturi.id " +
		"where id_ingredient = ? order by dateadd desc";
		// Prices come newest invoice first, so the first row holds the latest price.
		lastPriceStatement = statementFactory.prepare(sql);
	}
}
