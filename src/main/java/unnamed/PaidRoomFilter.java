package unnamed;

/**
 * Matches bookings whose advance was already reversed on an invoice; inBounds is true only when flag is strictly greater than d.
 */
final class PaidRoomFilter implements TableMatcher {

	@Override
	public final boolean matchesTable(BookingRow row) {
		return row.advanceCancelled;
	}

	@Override
	public final boolean inBounds(double d, double flag) {
		if (flag > d) {
			return true;
		}
		return false;
	}

}
