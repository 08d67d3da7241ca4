/*
 * Implementations decide how totals are computed and stored. Callers get a two-element array and
 * must handle an SQLException from recordTransaction.
 */
package unnamed;

import java.sql.SQLException;
import java.util.Date;

import ro.ixsanix.utils.Client;

/**
 * What the fiscal receipt printing needs from the sales: the order and client totals, and a place
 * to record the payment that covers the unpaid rest.
 */
public interface SalesLedger {
    /** [0] the order total, [1] the client's total between the two dates */
    public double[] computeSalesSummary(Client client, Date start, Date end);

    public void recordTransaction(int orderId, PaymentType paymentType, double amount, String comment, int clientIndex) throws SQLException;
}
