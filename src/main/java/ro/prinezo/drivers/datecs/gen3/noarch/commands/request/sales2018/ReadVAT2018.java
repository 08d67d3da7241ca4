/*
 * Current VAT rates request. Its data is two empty tab-ended fields, so no period is sent.
 */
package ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales2018;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command2018;

/**
 * Reads the VAT rates in force (command 32h, no period given: the current ones).
 */
public class ReadVAT2018 extends Command2018 {

    private static final long serialVersionUID = 1L;

    public ReadVAT2018() {
        CMD = 0x32;
    }

    @Override
    public byte[] buildData() {
        return "\t\t".getBytes();
    }
}
