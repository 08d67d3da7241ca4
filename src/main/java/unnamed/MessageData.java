/*
 * Holds the fields of one register message. ReceiptProcessor reads code, quantity and series to
 * look a product up, stores the price it answers with, and parses that price when the item is
 * sold.
 */
package unnamed;

public final class MessageData {
    String series;
    String sequence = "";
    MessageType type;
    String code;
    double quantity;
    double currentTotal;
    RegisterPaymentType paymentType;
    String price;
    double remainingAmount;
    
    /**
     * price is the one field not printed.
     */
    public final String toString() {
        return "MessageData{" + "seria='" + series + '\'' + ", sequance='" + sequence + '\'' + ", type="
                    + type + ", code='" + code + '\'' + ", quantity=" + quantity + ", currentTotal="
                    + currentTotal + ", restDePlata=" + remainingAmount + ", paymentType=" + paymentType + '}';
    }

    /**
     * series and price stay null until set; type, code and sequence start non-null.
     */
    public MessageData() {
        type = MessageType.UNDEFIEND;
        code = "";
        paymentType = null;
    }    
}
