package unnamed;

/**
 * Matches bookings whose advance was already reversed on an invoice; inBounds is true only when the total is strictly greater than the advance.
 */
final class PaidRoomFilter implements TableMatcher {

	@Override
	public final boolean matchesTable(BookingRow row) {
		return row.advanceCancelled;
	}

	@Override
	public final boolean inBounds(double advance, double total) {
		if (total > advance) {
			return true;
		}
		return false;
	}

}
