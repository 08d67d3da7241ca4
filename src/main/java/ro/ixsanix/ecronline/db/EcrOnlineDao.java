/*
 * Holds three statements on the ecr_online_bons table, prepared once in the constructor from the
 * given connection and exposed as public fields for callers to bind and run: insert a bon, find a
 * bon by value, and read the largest bon.
 */
package ro.ixsanix.ecronline.db;

import java.sql.PreparedStatement;

import unnamed.DbConnection;
import unnamed.StatementHolder;

public class EcrOnlineDao implements StatementHolder {
	
	private DbConnection database;

	public PreparedStatement insertBon;
	public PreparedStatement selectBon;
	public PreparedStatement selectMaxBon;

	public EcrOnlineDao(DbConnection database) {
		this.database = database;
		buildPreparedStatements();
	}

	@Override
	public void buildPreparedStatements() {
		insertBon = database.prepareStatement("insert into ecr_online_bons ( bon ) values ( ? )");
		selectBon = database.prepareStatement("select * from ecr_online_bons where bon = ?");
		selectMaxBon = database.prepareStatement("select max(bon) from ecr_online_bons");

	}

}
