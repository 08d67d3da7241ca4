/*
 * Inserts deletion records through a single prepared statement made on a DbConnection. Each insert
 * call overwrites all seven parameters, so no value carries over from the previous entry.
 */
package unnamed;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Writes the deletions journal (table jurnal_stergeri), one row per JournalEntry; the caller owns
 * the commit.
 */
public class JournalDao implements StatementHolder {
	private PreparedStatement insertEntry;

	private DbConnection database;

	public JournalDao(DbConnection database) {
		this.database = database;
		// The statement is prepared in the constructor, so insert can be called as soon as the
		// object exists.
		buildPreparedStatements();
	}

	@Override
	public void buildPreparedStatements() {
		insertEntry = database.prepare("insert into jurnal_stergeri ( utilizator, autorizat, produs, cantitate, detalii, pret, id_order ) "
				+ "values ( ?, ?, ?, ?, ?, ?, ? )");
	}

	/**
	 * The parameter order follows the column list of the insert: user, authoriser, item, quantity,
	 * details, price, order id.
	 */
	public final void insert(JournalEntry entry) throws SQLException {
		insertEntry.setString(1, entry.userName);
		insertEntry.setString(2, entry.authorizedBy);
		insertEntry.setString(3, entry.item);
		insertEntry.setDouble(4, entry.quantity);
		insertEntry.setString(5, entry.details);
		insertEntry.setDouble(6, entry.price);
		insertEntry.setInt(7, entry.orderId);
		insertEntry.execute();
	}
}
