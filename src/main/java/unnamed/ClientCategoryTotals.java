/*
 * Mutable pair of doubles with no logic; both stay zero until callers set them.
 */
package unnamed;

/**
 * What a client was invoiced and what was collected from it (without VAT) on the products of a
 * category.
 */
public final class ClientCategoryTotals {
    public double invoiced;
    public double collected;
}
