package unnamed;

/**
 * Matches pending rows; inBounds is true only when flag is strictly greater than d.
 */
final class RoomFilter implements TableMatcher {

	@Override
	public final boolean matchesTable(BookingRow row) {
		return row.pending;
	}

	@Override
	public final boolean inBounds(double d, double flag) {
		if (flag > d) {
			return true;
		}
		return false;
	}

}
