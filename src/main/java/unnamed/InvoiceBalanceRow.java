/*
 * Plain row of an invoice balance report, with one helper that derives the balance.
 */
package unnamed;

import java.util.Date;
import java.util.Hashtable;

/**
 * One invoice in a client or supplier invoice report: its total, what was paid on it so far, the
 * remaining balance and the amount to pay now (rate), as plain public fields. The invoice id is
 * kept in count.
 */
public class InvoiceBalanceRow {
    public int count;
    public String name;
    public String code;
    public String description;
    public Date startDate;
    public Date endDate;
    public double amount;
    public double paid;
    public double balance;
    public double rate;
    /** Amount per VAT rate id (Integer to Double) of the payment being recorded on this invoice. */
    public Hashtable attributes;

    /**
     * Sets the balance to the total less the paid amount; call it after amount and paid are set.
     */
    public void computeBalance() {
        // For example, amount 100 and paid 30 give a balance of 70. A paid amount above the total
        // gives a negative balance.
        balance = amount - paid;
    }
}
