package unnamed;

/**
 * PrintLine
 */
public final class PrintLineFrame extends EcrFrame {
    /**
     * Used for receipt cancellation
     */
    public PrintLineFrame() {
        command = (byte) 0x82;
    }

    /**
     * Used to print a fiscal text without price under a product
     *
     * @param text
     */
    public PrintLineFrame(String text) {
        // Uses the platform default charset, so non-ASCII text depends on the JVM encoding.
        command = 0x36;
        payload = text.getBytes();
    }

    /**
     * Frame carrying a formatted amount
     *
     * @param value
     */
    public PrintLineFrame(double value) {
        command = 0x46;
        String req = "";
        req += MoneyFormat.formatAmount(value);
        payload = req.getBytes();
    }

    /**
     * Payment of the given amount
     *
     * @param description
     * @param price
     */
    public PrintLineFrame(String description, double price) {
        command = 0x35;
        String req = "";
        // The tab comes before the description and the amount follows it directly.
        req += '\t';
        req += description;
        req += MoneyFormat.formatAmount(price);
        payload = req.getBytes();
    }

    /**
     * Sale registration
     *
     * @param unitPrice   - unit price
     * @param qty         - quantity to be entered
     * @param description - product description, padded or cut to 28 characters
     * @param vatClass    - VAT class character
     * @param discount    - appended only when not zero
     */
    public PrintLineFrame(double unitPrice, double qty, String description, char vatClass, double discount) {
        command = 0x31;
        String req = "";
        // The description is cut or padded to 28 characters, so the tab and the VAT character
        // always land at the same offset.
        req += '\n';
        req += MoneyFormat.padToLength(description, ' ');
        req += '\t';
        req += vatClass;
        req += MoneyFormat.formatAmount(unitPrice);
        req += "*";
        req += MoneyFormat.formatAmount(qty);
        // The ";" discount field is only sent when discount is nonzero; a negative value is sent
        // as is.
        if (discount != 0) {
            req += ";";
            req += MoneyFormat.formatAmount(discount);
        }
        payload = req.getBytes();
    }
}
