/*
 * A CountProvider that returns the same copy count, fixed when it is built, for every item and
 * ignores the item it is given.
 */
package unnamed;

final class FixedCopiesCount implements CountProvider
{
    private int copies;

    FixedCopiesCount(int copies)
    {
        this.copies = copies;
    }

    @Override
    public final int getCount(PriceItem2 it)
    {
        return copies;
    }
}
