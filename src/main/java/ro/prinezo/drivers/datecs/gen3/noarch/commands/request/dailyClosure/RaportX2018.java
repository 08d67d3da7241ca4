/*
 * Builds the X report request. The inherited CMD field carries the command code, and the data is
 * only the option letter X ended by a tab.
 */
package ro.prinezo.drivers.datecs.gen3.noarch.commands.request.dailyClosure;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command2018;

/**
 * Daily X report (command 45h, option "X"): prints the day totals without closing the day.
 */
public class RaportX2018 extends Command2018 {

    private static final long serialVersionUID = 1L;

    public RaportX2018() {
        CMD = 0x45;
    }

    @Override
    public byte[] buildData() {
        return "X\t".getBytes();
    }
}
