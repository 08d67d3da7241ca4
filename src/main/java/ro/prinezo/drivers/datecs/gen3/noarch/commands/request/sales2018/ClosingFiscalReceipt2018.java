/*
 * Close request of the 2018 protocol. buildData returns an empty array, so only the command code
 * in CMD identifies it.
 */
package ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales2018;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command2018;

/**
 * Closes the open fiscal receipt (command 38h).
 */
public class ClosingFiscalReceipt2018 extends Command2018 {

    private static final long serialVersionUID = 1L;

    public ClosingFiscalReceipt2018() {
        CMD = 0x38;
    }

    @Override
    public byte[] buildData() {
        return new byte[0];
    }
}
