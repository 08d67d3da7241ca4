/*
 * Prepares three statements over the preparare table and exposes them as public fields. The select
 * lists status-1 rows, the insert creates rows with status 1, and the update sets one row to
 * status 2, which takes it out of the select.
 */
package ro.ixsanix.restaurant.store.cl;

import java.sql.PreparedStatement;

import unnamed.DbConnection;
import unnamed.StatementHolder;

public class ModPreparareDao implements StatementHolder {
	public PreparedStatement selectPreparare;
	public PreparedStatement insertPreparare;
	public PreparedStatement markPreparareDone;

	private DbConnection database;

	public ModPreparareDao(DbConnection database) {
		this.database = database;
		buildPreparedStatements();
	}

	@Override
	public void buildPreparedStatements() {
		// Binding -1 to both parameters lists every status-1 row, sorted by mod_preparare.
		selectPreparare = database.prepare(
				"select * from preparare where (id = ? or ? = -1) and status = 1 order by mod_preparare");

		insertPreparare = database.prepare(
				"insert into preparare ( mod_preparare, status ) values ( ? , 1 )");

		markPreparareDone = database.prepare("update preparare set status = 2 where id = ?");
	}
}
