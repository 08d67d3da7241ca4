/*
 * Builds the old-protocol subtotal request: the command code, two flag characters, then at most
 * one adjustment, with the percent taking priority.
 */
package ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command;

import unnamed.CrcCalculator;

/**
 * Subtotal of the open fiscal receipt, older Datecs protocol (command 33h): "Print Display
 * [,Percent|;Amount]", applying a percent (or else an amount) discount or surcharge to the receipt.
 */
public class Subtotal extends Command {

    private static final long serialVersionUID = 1L;

    /**
     * Each flag is sent as '1' or '0', print before display.
     */
    private final boolean print;
    private final boolean display;
    private final Double percent;
    /**
     * This is a primitive, so it is never null; zero means no amount field is sent.
     */
    private final double amount;

    public Subtotal(boolean print, boolean display, Double percent, double amount) {
        CMD = 0x33;
        this.print = print;
        this.display = display;
        this.percent = percent;
        this.amount = amount;
    }

    @Override
    protected byte[] buildData() {
        StringBuilder b = new StringBuilder();
        b.append((char) CMD).append(print ? '1' : '0').append(display ? '1' : '0');
        // Example: print true, display false, percent null and amount -2 send the code, '1', '0',
        // then ';' and -2 in priceFormat. Percent 5 would send ',5' and drop the amount.
        if (percent != null && !CrcCalculator.isZero(percent.doubleValue())) {
            b.append(',').append(CrcCalculator.priceFormat.format(percent.doubleValue()));
        } else if (!CrcCalculator.isZero(amount)) {
            b.append(';').append(CrcCalculator.priceFormat.format(amount));
        }
        return CrcCalculator.toBytes(b.toString());
    }
}
