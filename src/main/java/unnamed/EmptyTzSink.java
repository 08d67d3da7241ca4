/*
 * Second no-op SalesLedger: transactions are discarded, and the sales summary is always a fresh
 * empty array, never null.
 */
package unnamed;

import java.util.Date;

import ro.ixsanix.utils.Client;

public final class EmptyTzSink implements SalesLedger {

	/** {@inheritDoc} */
	@Override
	public final void recordTransaction(int id, PaymentType tip_plata, double amount, String comm, int ord) {
    // no-op
	}

	/** {@inheritDoc} */
	@Override
	public final double[] computeSalesSummary(Client client, Date start, Date end) {
    return new double[0];
	}

}
