/*
 * Drawer request with the pulse length as decimal text and a tab. No range is checked here, so 0
 * or a negative value is written into the data unchanged.
 */
package ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales2018;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command2018;

/**
 * Opens the cash drawer (command 6Ah) with a pulse of the given length in milliseconds.
 */
public class DrawerKickout2018 extends Command2018 {

    private static final long serialVersionUID = 1L;

    private int millis;

    public DrawerKickout2018(int millis) {
        CMD = 0x6A;
        this.millis = millis;
    }

    @Override
    public byte[] buildData() {
        return (millis + "\t").getBytes();
    }
}
