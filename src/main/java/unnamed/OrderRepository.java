/*
 * Declares lookups of an order's name by id, loading all orders, and per-user assigned and done
 * checks.
 */
package unnamed;

import java.sql.SQLException;
import java.util.Vector;

public interface OrderRepository {
    String findNameById(int orderId);
    Vector loadAll();
    boolean isAssigned(int userId, int orderId) throws SQLException;
    boolean isDone(int userId, int orderId) throws SQLException;
}
