/*
 * Records one transaction: an amount, the FiscalPaymentType used, a reference string and a status
 * that the constructor sets to REQUEST.
 */
package unnamed;

import java.util.Objects;

public final class Transaction {
    public double amount;
    public FiscalPaymentType terminal;
    private String reference;
    private TransactionStatus status;

    public Transaction(double amount, FiscalPaymentType terminal, String transactionInput) {
        this.amount = amount;
        this.terminal = terminal;
        this.reference = transactionInput;
        this.status = TransactionStatus.REQUEST;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || this.getClass() != obj.getClass()) {
            return false;
        }
        final Transaction other;
        // Amounts compare by Double.compare, so NaN equals NaN and 0.0 differs from -0.0. terminal
        // compares by identity, reference and status by Objects.equals, and the null term is
        // always true.
        return Double.compare((other = (Transaction) obj).amount, this.amount) == 0
                && this.terminal == other.terminal && Objects.equals(this.reference, other.reference)
                && Objects.equals(null, null)
                && Objects.equals(this.status, other.status);
    }

    @Override
    public final int hashCode() {
        // Hashes the same fields that equals compares, plus a null element, so equal objects get
        // equal hashes.
        return Objects.hash(this.amount, this.terminal, this.reference, null, this.status);
    }
}
