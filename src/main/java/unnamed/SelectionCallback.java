package unnamed;

public interface SelectionCallback {
	/**
	 * @param requestedQuantity
	 *            cantitatea ceruta
	 * @param lot
	 *            lotul ales
	 */
	void onQuantityChosen(Double requestedQuantity, StockLot lot);

	/**
	 * Called when selection ends without a quantity.
	 */
	void onCancelled();
}
