/*
 * Prepares SQL statements over the bons and bon_entries tables once, at construction, and exposes
 * most of them as public fields for callers to bind and run. getBonEntries wraps one lookup. The
 * statements are reused, so their bound parameters are state shared across calls.
 */
package ro.ixsanix.restaurant.store.cl;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import unnamed.DbConnection;
import unnamed.StatementHolder;

public class BonImpl implements StatementHolder {

	public PreparedStatement selectMaxBonNr;
	public PreparedStatement insertBon;
	public PreparedStatement deleteBons;
	public PreparedStatement insertBonEntry;
	public PreparedStatement deleteBonEntries;
	public PreparedStatement selectBonReport;
	private PreparedStatement selectBonEntries;

	private DbConnection database;

	public BonImpl(DbConnection database) {
		this.database = database;
		buildPreparedStatements();
	}

	@Override
	public void buildPreparedStatements() {
		// The highest bon number counts only rows with status 1 in the given category.
		selectMaxBonNr = database.prepare("select max(nrbon) from bons where id_category = ? and status = 1");
		insertBon = database.prepare("insert into bons ( nrbon, date, id_waiter, id_category, status ) values ( ?, ?, ?, ?, ?)");
		deleteBons = database.prepare("delete from bons");

		deleteBonEntries = database.prepare("delete from bon_entries");
		insertBonEntry = database.prepare("insert into bon_entries( text, id_bon) values ( ? , ? )");
		// Joins each bon with its entries, the waiter's login and the category label, giving one
		// row per entry ordered by date, login and entry id.
		selectBonReport = database.prepare("select  users.login as login, categories.label as categorie, bons.nrbon, bons.date as data, bon_entries.text, id_bon from bons inner join bon_entries on bons.id = bon_entries.id_bon inner join users on bons.id_waiter = users.id inner join categories on bons.id_category = categories.id order by data, login, bon_entries.id");

		// The subquery picks the bon with the highest id for that number and category, so when a
		// number repeats only the latest bon's entries are read.
		selectBonEntries = database.prepare("select text from bon_entries where id_bon = " +
											"( select max(id) from bons where nrbon = ? and id_category = ?) ");
	}


	/**
	 * Binds the number and the category, then returns the text of each matching entry in query
	 * order, or an empty Vector when none match.
	 */
	public final Vector getBonEntries(int nrBon, int categoryId) throws SQLException {
		Vector result = new Vector();
		selectBonEntries.setInt(1, nrBon);
		selectBonEntries.setInt(2, categoryId);

		ResultSet rs = selectBonEntries.executeQuery();
		while (rs.next()) {
			result.add(rs.getString(1));
		}
		return result;
	}
}
