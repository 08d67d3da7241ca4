/*
 * Builds the two-byte request of command 0x45 followed by option 0x30, differing from RaportX only
 * in the option.
 */
package ro.prinezo.drivers.datecs.gen3.noarch.commands.request.dailyClosure;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command;

public class RaportZ extends Command {
    private byte OPT_Z_RAPORT = 0x30;
    private byte COMMAND = 0x45;

    /**
     * Field initializers run before this body, so COMMAND and OPT_Z_RAPORT hold their values
     * during getBytes(0).
     */
    public RaportZ() {
        super.getBytes(0);
    }

    @Override
    protected byte[] buildData() {
        return new byte[]{COMMAND, OPT_Z_RAPORT};
    }
}
