/*
 * Old-protocol close request. Like the other old-protocol commands, its data starts with the
 * command code, which here is also the whole of the data.
 */
package ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command;

/**
 * Closes the open fiscal receipt, older Datecs protocol (command 38h).
 */
public class CloseFiscalReceipt extends Command {

    private static final long serialVersionUID = 1L;

    public CloseFiscalReceipt() {
        CMD = 0x38;
    }

    @Override
    protected byte[] buildData() {
        return new byte[] {(byte) CMD};
    }
}
