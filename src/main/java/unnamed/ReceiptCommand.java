package unnamed;

public final class ReceiptCommand {
	/**
	 * For addCash and removeCash, param carries the amount; for reports it stays null.
	 */
	CommandType type;
	
	
	/**
	 * suma, pentru addCash si removeCash
	 */
	Double param;

}
