/*
 * The 2018 cancel request carries no parameters. Unlike the old-protocol CancelFiscalReceipt, the
 * command code is not part of its data.
 */
package ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales2018;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command2018;

/**
 * Cancels the open fiscal receipt (command 3Ch).
 */
public class CancelReceipt2018 extends Command2018 {

    private static final long serialVersionUID = 1L;

    public CancelReceipt2018() {
        CMD = 0x3C;
    }

    @Override
    public byte[] buildData() {
        return new byte[0];
    }
}
