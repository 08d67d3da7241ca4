/*
 * Invoicing rule: lines marked applyOnce are never pending, and every other line is.
 */
package unnamed;

final class InvoiceRuleChecker implements InvoiceRule {

	@Override
	public final boolean isPending(PromoItem line) {
		if (line.applyOnce) {
			return false;
		}
		return true;
	}

	@Override
	public final String getAlreadyInvoicedMessage() {
		return "Toate produsele selectate sunt deja facturate";
	}

	@Override
	public final String getUnpaidMessage(PromoItem line) {
		// A warning is returned only when invoicing before collection is off and the line is not
		// required; null means no warning.
		if (!AppConfig3.getInstance().hotelSaleFacturataBeforeIncasata && !line.required) {
			return "Produsul " + line.productName + " nu este achitat. Continuam";
		}
		return null;
	}

}
