/*
 * Cash in or out built from one signed amount: its sign picks the type, and its absolute value is
 * sent.
 */
package ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales2018;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command2018;

/**
 * Cash in or out (command 46h): type 0 puts the amount in the drawer, type 1 takes it out; the amount is sent positive.
 */
public class InternalDebitingCrediting2018 extends Command2018 {

    private static final long serialVersionUID = 1L;

    private double amount;

    public InternalDebitingCrediting2018(double amount) {
        CMD = 0x46;
        this.amount = amount;
    }

    @Override
    public byte[] buildData() {
        // Zero counts as cash in. Example: -50 sends "1", a tab, 50 in priceFormat and a tab,
        // while getAmount still returns -50.
        return ((amount >= 0 ? "0" : "1") + "\t" + unnamed.CrcCalculator.priceFormat.format(Math.abs(amount)) + "\t").getBytes();
    }

    public double getAmount() {
        return amount;
    }
}
