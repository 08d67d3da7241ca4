/*
 * Mutable row of the kitchen view. toString returns only subCode, so list and combo renderers show
 * the table text; status and level are plain ints filled by the code that builds the rows.
 */
package unnamed;

/**
 * One waiter's table in the kitchen production view: who, which table, the production status of
 * its items, whether some are still unseen, and the display level worked out from them.
 */
public final class ProductionSummary {
    /** The waiter's name. */
    public String name;
    /** The waiter's login. */
    public String code;
    /** The table (productie.free1). */
    public String subCode;
    public int status;
    /** Some item of the table is not yet seen in the kitchen. */
    public boolean hasUnseen;
    /** Display level (ProductionLevel) of the row. */
    public int level;

    /** The table, as the kitchen's table list shows it (e.g. "T2 Terasa"). */
    @Override
    public String toString() {
        return subCode;
    }
}
