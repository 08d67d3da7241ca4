/*
 * A callback with a single method, so a lambda can serve; any SQLException passes to the caller.
 */
package unnamed;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Handles one row of a query run by SqlUtils.processQuery; the result set stands on that row.
 */
public interface RowProcessor {
	void processLine(ResultSet rs) throws SQLException;
}
