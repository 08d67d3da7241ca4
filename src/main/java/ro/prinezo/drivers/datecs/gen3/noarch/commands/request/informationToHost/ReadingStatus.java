/*
 * Builds a two-byte request: command 0x4A followed by the caller's option byte, unchanged. Unlike
 * its siblings, its constructor makes no getBytes call.
 */
package ro.prinezo.drivers.datecs.gen3.noarch.commands.request.informationToHost;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command;

public class ReadingStatus extends Command {

    private byte option;

    public ReadingStatus(byte option) {
        this.option = option;
    }

    @Override
    protected byte[] buildData() {
        return new byte[]{0x4A, option};
    }
}
