/*
 * Builds the fixed one-byte request 0x3E. The constructor only calls the inherited getBytes with
 * argument 0.
 */
package ro.prinezo.drivers.datecs.gen3.noarch.commands.request.informationToHost;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command;

public class ReadingDate extends Command {

    public ReadingDate() {
        super.getBytes(0);
    }

    @Override
    protected byte[] buildData() {
        return new byte[]{0x3E};
    }
}
