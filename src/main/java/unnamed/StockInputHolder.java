/*
 * Holds one StockInput reference in a public, mutable field.
 */
package unnamed;

import ro.ixsanix.stocks.gui.StockInput;

public final class StockInputHolder {
   
    public StockInput input;



    public StockInputHolder(StockInput in) {
        input = in;
    }

}
