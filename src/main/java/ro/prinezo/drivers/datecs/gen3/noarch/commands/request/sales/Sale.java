/*
 * Builds the old-protocol sale line from item text, tax code, price and quantity, with at most one
 * adjustment. The percent can still be changed after construction, and buildData reads it only
 * when it is called.
 */
package ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command;

import unnamed.CrcCalculator;

/**
 * Sale of an item on the open fiscal receipt, older Datecs protocol (command 31h):
 * "L1[LF L2] TAB TaxCd Price[*Qty][,Percent|;Amount]". A percent discount or surcharge wins over an
 * amount; zero or missing adjustments are not sent.
 */
public class Sale extends Command {

    private static final long serialVersionUID = 1L;

    private final String line1;
    private final String line2;
    private final char taxCode;
    private final double price;
    private final double quantity;
    private Double percent;
    private Double amount;

    /**
     * Convenience form without a percent. taxCode must not be null, since it is unboxed here and
     * would throw NullPointerException.
     */
    public Sale(String line1, String line2, Character taxCode, double price, double quantity, Double amount) {
        this(line1, line2, taxCode.charValue(), Double.valueOf(price), Double.valueOf(quantity), null, amount);
    }

    /**
     * price and quantity are unboxed at once, so null for either throws NullPointerException. A
     * null line1 becomes empty, while line2 may stay null.
     */
    public Sale(String line1, String line2, char taxCode, Double price, Double quantity, Double percent, Double amount) {
        CMD = 0x31;
        this.line1 = line1 == null ? "" : line1;
        this.line2 = line2;
        this.taxCode = taxCode;
        this.price = price.doubleValue();
        this.quantity = quantity.doubleValue();
        this.percent = percent;
        this.amount = amount;
    }

    /**
     * Replaces the percent adjustment; a non-zero percent set here hides any amount given at
     * construction.
     */
    public void setReducerePercent(Double percent) {
        this.percent = percent;
    }

    @Override
    protected byte[] buildData() {
        StringBuilder b = new StringBuilder();
        b.append((char) CMD).append(line1);
        // The second item line follows a line feed only when it has text; null and empty are both
        // left out.
        if (line2 != null && line2.length() > 0) {
            b.append('\n').append(line2);
        }
        b.append('\t').append(taxCode).append(CrcCalculator.priceFormat.format(price));
        // The quantity is always sent after '*', even when it is 1.
        b.append('*').append(CrcCalculator.quantityFormat.format(quantity));
        // Example: percent 10 with amount 5 sends only ',' and 10 in priceFormat. Percent 0 or
        // null with amount 5 sends ';' and 5 instead.
        if (percent != null && !CrcCalculator.isZero(percent.doubleValue())) {
            b.append(',').append(CrcCalculator.priceFormat.format(percent.doubleValue()));
        } else if (amount != null && !CrcCalculator.isZero(amount.doubleValue())) {
            b.append(';').append(CrcCalculator.priceFormat.format(amount.doubleValue()));
        }
        return CrcCalculator.toBytes(b.toString());
    }

    @Override
    public String toString() {
        // Shows the raw double values, not the formatted ones sent to the device.
        return line1 + " " + taxCode + " " + price + " x " + quantity;
    }
}
