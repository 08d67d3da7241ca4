/*
 * Builds a one-byte request holding only command code 0x3F; it takes no fields or constructor
 * arguments.
 */
package ro.prinezo.drivers.datecs.gen3.noarch.commands.request.display;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command;

public class DisplayHourAndDate extends Command {
    @Override
    protected byte[] buildData() {
        return new byte[]{0x3F};
    }
}
