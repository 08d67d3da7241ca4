package unnamed;

import java.sql.SQLException;

/**
 * Prepares the statements of one pooled connection; the DatabaseManager keeps
 * one instance per class name and connection.
 */
public interface StatementHolder
{
	/**
	 * Called once, right after construction, before the holder is stored in the pool.
	 */
	void buildPreparedStatements() throws SQLException;
}
