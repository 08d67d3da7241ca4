package unnamed;

/**
 * Decides which sale lines are invoiced and supplies the related messages.
 */
public interface InvoiceRule {

	boolean isPending(SaleLine2 line);

	String getAlreadyInvoicedMessage();

	String getUnpaidMessage(SaleLine2 line);
}
