package unnamed;

/**
 * Identifies the columns of the product table.
 */
public enum ProductColumn {
    /**
     * The order of the constants gives their ordinals, so reordering them changes any
     * ordinal-based column lookup.
     */
    barcode, name, qty,
}
