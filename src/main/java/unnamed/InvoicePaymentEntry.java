/*
 * Plain holder pairing a count and an amount.
 */
package unnamed;

import java.util.Hashtable;

/**
 * Count and amount with a table of extra properties.
 */
public final class InvoicePaymentEntry {
    public int count;
    public double amount;

    public Hashtable properties;
}
