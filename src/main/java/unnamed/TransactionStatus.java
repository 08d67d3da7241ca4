/*
 * Transaction states, each with a short display text kept in humanText.
 */
package unnamed;

public enum TransactionStatus {
    REQUEST("INIT"), TRANZACTION_COMPLETED("OK"), TRANZACTION_FAILED("ESUAT"), TRANZACTION_CANCELED("ANULAT");

    String humanText;

    TransactionStatus(String humanReadable) {
        this.humanText = humanReadable;
    }
}
