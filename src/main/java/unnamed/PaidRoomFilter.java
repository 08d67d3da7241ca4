package unnamed;

/**
 * Matches paid rows; inBounds is true only when flag is strictly greater than d.
 */
final class PaidRoomFilter implements TableMatcher {

	@Override
	public final boolean matchesTable(BookingRow row) {
		return row.paid;
	}

	@Override
	public final boolean inBounds(double d, double flag) {
		if (flag > d) {
			return true;
		}
		return false;
	}

}
