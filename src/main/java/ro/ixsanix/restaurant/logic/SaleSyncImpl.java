/*
 * Holds a database connection and, when constructed, prepares a query selecting orders whose
 * closedate equals a parameter.
 */
package ro.ixsanix.restaurant.logic;

import unnamed.DbConnection;
import unnamed.StatementHolder;

public class SaleSyncImpl implements StatementHolder{

	
	private DbConnection database;
	
	public SaleSyncImpl(DbConnection database) {
		super();
		this.database = database;
		// Runs only after database is assigned, since buildPreparedStatements dereferences it.
		buildPreparedStatements();
	}

	@Override
	public void buildPreparedStatements() {
		database.prepareStatement("select * from orders where closedate = ?");
	}

}
