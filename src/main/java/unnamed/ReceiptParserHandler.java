/*
 * Holds the printer passed to its package-private constructor, nothing more.
 */
package unnamed;

public final class ReceiptParserHandler {
	AbstractEcrPrinter printer;

	ReceiptParserHandler(AbstractEcrPrinter printer) {
		super();
		this.printer = printer;
	}

}
