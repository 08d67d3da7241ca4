/*
 * Returns item.scale unchanged as the count, applying no bounds.
 */
package unnamed;

/**
 * Gives each label item as many copies as its scale field holds (the quantity received times the
 * copies per unit).
 */
final class RowFieldGetter implements CountProvider {
    @Override
    public final int getCount(PriceItem2 item) {
        return item.scale;
    }
}
