/*
 * Loads a raw Vector of records for a warehouse id and passes SQL failures to the caller.
 */
package unnamed;

import java.sql.SQLException;
import java.util.Vector;

public interface WarehouseQuery {

    Vector loadByWarehouse(int id) throws SQLException;
}
