/*
 * Records a promotion item with its billed quantity and further numeric arguments, and may throw
 * SQLException.
 */
package unnamed;

import java.sql.SQLException;

public interface OrderItemSink {
    void record(PromoItem item, double billQty, int i, int j, double d2, double d1) throws SQLException;
}
