/*
 * Holds a balance amount, its date and its type, all set in the constructor; only toString reads
 * them back, and balanceDate is also public and can be reassigned.
 */
package unnamed;

import java.util.Date;

/**
 * Balance amount at a date, marked as opening or closing balance.
 */
public final class StatementBalance {

    private double sum;
    public Date balanceDate;
    private BalanceType type;

    public StatementBalance(double sum, Date balanceDate, BalanceType type) {
        this.sum = sum;
        this.balanceDate = balanceDate;
        this.type = type;
    }

    @Override
    public final String toString() {
        return "BalanceBean{sum=" + this.sum + ", balanceDate=" + this.balanceDate + ", type=" + this.type + '}';
    }
}
