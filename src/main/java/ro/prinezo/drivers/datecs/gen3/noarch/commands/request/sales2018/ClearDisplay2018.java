/*
 * Clears the display with an empty data array, so the command code in CMD alone selects the
 * action.
 */
package ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales2018;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command2018;

/**
 * Clears the customer display (command 21h).
 */
public class ClearDisplay2018 extends Command2018 {

    private static final long serialVersionUID = 1L;

    public ClearDisplay2018() {
        CMD = 0x21;
    }

    @Override
    public byte[] buildData() {
        return new byte[0];
    }
}
