/*
 * A CountProvider that holds one copy count set at construction and returns it for any item it is
 * asked about.
 */
package unnamed;

final class FixedLabelCopies implements CountProvider
{
    private int copies;

    FixedLabelCopies(int copies)
    {
        this.copies = copies;
    }

    @Override
    public final int getCount(PriceItem2 item)
    {
        return copies;
    }
}
