/*
 * Strategy used when collecting sale lines: a pending test plus the messages shown to the user.
 */
package unnamed;

public interface InvoiceRule {

	boolean isPending(PromoItem line);

	String getAlreadyInvoicedMessage();

	String getUnpaidMessage(PromoItem line);
}
