/*
 * Contract for testing a screen point against bounds and for deciding whether a BookingRow
 * matches.
 */
package unnamed;

public interface TableMatcher {

	boolean inBounds(double screenX, double screenY);

	boolean matchesTable(BookingRow row);

}
