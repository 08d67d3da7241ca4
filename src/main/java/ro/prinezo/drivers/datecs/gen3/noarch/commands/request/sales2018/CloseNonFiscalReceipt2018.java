/*
 * Closes a non-fiscal receipt with one tab-ended flag as its only parameter.
 */
package ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales2018;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command2018;

/**
 * Closes the non-fiscal receipt (command 27h); with printFooter the device prints its footer.
 */
public class CloseNonFiscalReceipt2018 extends Command2018 {

    private static final long serialVersionUID = 1L;

    private boolean printFooter;

    public CloseNonFiscalReceipt2018(boolean printFooter) {
        CMD = 0x27;
        this.printFooter = printFooter;
    }

    @Override
    public byte[] buildData() {
        // The flag is inverted: printFooter true sends "0" and false sends "1".
        return ((printFooter ? "0" : "1") + "\t").getBytes();
    }
}
