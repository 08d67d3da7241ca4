/*
 * Uses the same command code as the X report. Only the option letter Z in the data makes the
 * device close the fiscal day, so the two letters must not be swapped.
 */
package ro.prinezo.drivers.datecs.gen3.noarch.commands.request.dailyClosure;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command2018;

/**
 * Daily Z report (command 45h, option "Z"): prints the day totals and closes the fiscal day.
 */
public class RaportZ2018 extends Command2018 {

    private static final long serialVersionUID = 1L;

    public RaportZ2018() {
        CMD = 0x45;
    }

    @Override
    public byte[] buildData() {
        return "Z\t".getBytes();
    }
}
