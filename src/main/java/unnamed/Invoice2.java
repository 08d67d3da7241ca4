package unnamed;

import java.util.Vector;

/**
 * Invoice total with its tax lines and payments.
 */
public final class Invoice2 {

    public double total;

    public Vector<TaxEntry> lines = new Vector<>();

    public Vector<PaymentEntry> payments = new Vector<>();
}
