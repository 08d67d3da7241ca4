/*
 * Plain data holder filled and read through public fields; toString is its only logic.
 */
package unnamed;

import java.sql.Timestamp;

/**
 * A client's access subscription contract (abonamente_clients) as the access rules and the front
 * office see it: the card, the client, the subscription type and the contract's state (1 active,
 * 2 renew, 3 graced, 4 suspended).
 */
public class ContractRecord {
    /** The contract id (abonamente_clients.id). */
    public int subscriptionId;
    public int clientId;
    public String clientName;
    /** Name of the subscription type. */
    public String subscriptionName;
    public int subscriptionTypeId;
    /**
     * One of the state codes in the class comment; statusLabel, when set, is its text.
     */
    public int status;
    public String statusLabel;
    public String card;
    public String temporaryCard;
    public int promotionId;
    public String promotionLabel;
    public Timestamp creationDate;
    public boolean partialPayment;
    public int partialPaymentDays;

    @Override
    public String toString() {
        // Falls back to the number when no label is set, e.g. name "Gold" with status 2 and no
        // label gives "Gold 2".
        return subscriptionName + " " + (statusLabel != null ? statusLabel : String.valueOf(status));
    }
}
