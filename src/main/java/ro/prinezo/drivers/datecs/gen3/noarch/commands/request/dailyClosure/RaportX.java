/*
 * Builds the two-byte request of command 0x45 followed by option byte 0x32.
 */
package ro.prinezo.drivers.datecs.gen3.noarch.commands.request.dailyClosure;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command;

public class RaportX extends Command {
    private byte OPT_X_RAPORT = 0x32;
    private byte COMMAND = 0x45;

    public RaportX() {
        // Instance fields are initialized before this body runs, so both bytes are set when
        // getBytes(0) is called.
        super.getBytes(0);
    }



    @Override
    protected byte[] buildData() {
        return new byte[]{COMMAND, OPT_X_RAPORT};
    }
}
