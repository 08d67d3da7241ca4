/*
 * Supplies a promo item's unit price as its amount.
 */
package unnamed;

final class DiscountSorter implements ItemAmountFunction {

	@Override
	public final double amountOf(PromoItem item) {
		return item.unitPrice;
	} // amountOf

} // DiscountSorter
