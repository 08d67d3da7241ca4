package unnamed;

/**
 * Uses the unit price of a line as its amount.
 */
final class DiscountSorter implements ItemAmountFunction {

	@Override
	public final double amountOf(SaleLine2 item) {
		return item.unitPrice;
	} // amountOf

} // DiscountSorter
