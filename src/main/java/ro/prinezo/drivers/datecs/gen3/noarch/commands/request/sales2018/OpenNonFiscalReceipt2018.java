/*
 * Opens a non-fiscal receipt with one tab-ended flag as its only parameter.
 */
package ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales2018;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command2018;

/**
 * Opens a non-fiscal receipt (command 26h); with printHeader the device prints its header.
 */
public class OpenNonFiscalReceipt2018 extends Command2018 {

    private static final long serialVersionUID = 1L;

    private boolean printHeader;

    public OpenNonFiscalReceipt2018(boolean printHeader) {
        CMD = 0x26;
        this.printHeader = printHeader;
    }

    @Override
    public byte[] buildData() {
        // Inverted like CloseNonFiscalReceipt2018: printHeader true sends "0" and false sends "1".
        return ((printHeader ? "0" : "1") + "\t").getBytes();
    }
}
