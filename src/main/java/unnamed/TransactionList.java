/*
 * Holds a public Vector of Transaction, empty at construction.
 */
package unnamed;

import java.util.Vector;

public final class TransactionList {
    public Vector<Transaction> transactions;

    public TransactionList() {
        this.transactions = new Vector<>();
    }

}
