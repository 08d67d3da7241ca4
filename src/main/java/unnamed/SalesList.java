/*
 * Adds a raw Vector of sales, empty at construction, to FiscalBase.
 */
package unnamed;

import java.util.Vector;

public final class SalesList extends FiscalBase {
    public Vector sales;

    public SalesList() {
        this.sales = new Vector();
    }

}
