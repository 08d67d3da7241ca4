/*
 * Accepts only rows whose enabled flag is set, while inBounds accepts every coordinate pair
 * without checking it.
 */
package unnamed;

final class AcceptAllFilter implements TableMatcher
{
    public final boolean matchesTable(final BookingRow row)
    {
        return row.enabled;
    }

    public final boolean inBounds(final double x,
                                  final double y)
    {
        return true;
    }

}
