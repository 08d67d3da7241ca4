/*
 * Old-protocol cancel request whose data is a single byte, the command code itself. Old-protocol
 * commands put the code first in their data, while the 2018 commands leave it out.
 */
package ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command;

/**
 * Cancels the open fiscal receipt, older Datecs protocol (command 3Ch).
 */
public class CancelFiscalReceipt extends Command {

    private static final long serialVersionUID = 1L;

    public CancelFiscalReceipt() {
        CMD = 0x3C;
    }

    @Override
    protected byte[] buildData() {
        return new byte[] {(byte) CMD};
    }
}
