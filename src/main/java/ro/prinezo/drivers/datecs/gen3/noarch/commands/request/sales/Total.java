/*
 * Builds the old-protocol payment request. Both text lines before the tab are optional, and so is
 * the amount after the pay mode.
 */
package ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command;

import unnamed.CrcCalculator;

/**
 * Payment on the open fiscal receipt, older Datecs protocol (command 35h): "[L1][LF L2] TAB PayMode
 * [Amount]"; without an amount the device takes the rest of the receipt in that payment mode.
 */
public class Total extends Command {

    private static final long serialVersionUID = 1L;

    private final String line1;
    private final String line2;
    private final char payMode;
    private final Double amount;

    public Total(String line1, String line2, char payMode, Double amount) {
        CMD = 0x35;
        this.line1 = line1;
        this.line2 = line2;
        this.payMode = payMode;
        this.amount = amount;
    }

    public char getPayMode() {
        return payMode;
    }

    public Double getAmount() {
        return amount;
    }

    @Override
    protected byte[] buildData() {
        StringBuilder b = new StringBuilder();
        b.append((char) CMD);
        if (line1 != null) {
            b.append(line1);
        }
        // Unlike Sale, a non-null line2 always adds the line feed, even when it is empty or line1
        // is null.
        if (line2 != null) {
            b.append('\n').append(line2);
        }
        b.append('\t').append(payMode);
        // A null amount leaves nothing after the pay mode, while zero is still sent as a formatted
        // zero.
        if (amount != null) {
            b.append(CrcCalculator.priceFormat.format(amount.doubleValue()));
        }
        return CrcCalculator.toBytes(b.toString());
    }
}
