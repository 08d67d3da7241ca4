package unnamed;

/**
 * Marks the invoicing logic as the receiver of invoice events; it declares no calls of its own.
 */
public interface InvoiceEventListener {
}
