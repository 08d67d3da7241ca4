/*
 * Stub SalesLedger: recordTransaction does nothing, and computeSalesSummary always returns a new
 * zero-length array rather than null.
 */
package unnamed;

import java.util.Date;

import ro.ixsanix.utils.Client;

/**
 * No-op stub implementation of {@link SalesLedger}.
 * 
 */
public final class EmptyTzHandler implements SalesLedger {

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void recordTransaction(int wsid, PaymentType tip_plata, double amount, String comm, int tipOrder) {
	}

	/** {@inheritDoc} */
	@Override
	public final double[] computeSalesSummary(Client client, Date start, Date end) {
		return new double[0];
	}

}
