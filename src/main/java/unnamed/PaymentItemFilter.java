/*
 * Supplies the pending rule and the message passed to collectSelection by processPayment.
 */
package unnamed;

/**
 * Determines which selected items are still pending, based on the
 * hotelSaleFacturataBeforeIncasata setting.
 */
final class PaymentItemFilter implements InvoiceRule {

    /**
     * With the setting on, an item is pending only when it is not required and is applyOnce; with
     * it off, any non-required item is pending. Required items are never pending.
     */
    @Override
    public final boolean isPending(PromoItem saleitem) {
        if (AppConfig3.getInstance().hotelSaleFacturataBeforeIncasata) {
            if (!saleitem.required && saleitem.applyOnce) {
                return true;
            }
            return false;
        }
        if (!saleitem.required) {
            return true;
        }
        return false;
    }

    @Override
    public final String getAlreadyInvoicedMessage() {
        return "Toate produsele selectate sunt deja incasate SAU trebuie sa facturati intai !";
    }

    @Override
    public final String getUnpaidMessage(PromoItem saleitem) {
        return null;
    }
}
