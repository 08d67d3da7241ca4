/*
 * Four display levels whose level values 1 to 4 follow their declaration order, so level equals
 * ordinal() + 1 and can be compared or stored as an int.
 */
package unnamed;

/**
 * Display level of a table in the kitchen production view, from the production status of its
 * items; a higher level wins when rows are merged.
 */
public enum ProductionLevel {
    ALL_GATA(1),
    ALL_PROCESSING(2),
    PRODUSE_NEINCEPUTE(3),
    PRODUSE_NEVAZUTE(4);

    public final int level;

    ProductionLevel(int level) {
        this.level = level;
    }
}
