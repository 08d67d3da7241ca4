package unnamed;

import java.util.Map;

import ro.ixsanix.utils.Client;

/**
 * Implementation of the {@link OrderPrintListener} interface that ignores
 * print events and titles receipts by number.
 */
public final class ReceiptFormatter implements OrderPrintListener {

	/** {@inheritDoc} */
	@Override
	public final void onOrderPrinted(PromoItem promo, String reportCode, Client client, String orderRef, int priority, AppUser user,
			int currentIndex, Map<Integer, Integer> tableContext) {
		// stub
	}

	/** {@inheritDoc} */
	@Override
	public final String buildReceiptTitle(PromoLimits limits) {
		// Titles by maxValue, for example "Nr 12"; a null maxValue gives "Nr null".
		return "Nr " + limits.maxValue;
	}

}
