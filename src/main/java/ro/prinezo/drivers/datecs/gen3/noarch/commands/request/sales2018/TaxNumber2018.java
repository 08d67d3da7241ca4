/*
 * Tax number request with no parameters. buildData returns an empty array, so CMD alone identifies
 * it.
 */
package ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales2018;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command2018;

/**
 * Reads the tax registration number (command 63h).
 */
public class TaxNumber2018 extends Command2018 {

    private static final long serialVersionUID = 1L;

    public TaxNumber2018() {
        CMD = 0x63;
    }

    @Override
    public byte[] buildData() {
        return new byte[0];
    }
}
