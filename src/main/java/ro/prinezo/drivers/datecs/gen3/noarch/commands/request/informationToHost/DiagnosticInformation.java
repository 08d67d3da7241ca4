/*
 * Builds the fixed two-byte request 0x5A, 0x31. The constructor only calls the inherited getBytes
 * with 0.
 */
package ro.prinezo.drivers.datecs.gen3.noarch.commands.request.informationToHost;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command;

public class DiagnosticInformation extends Command {

    public DiagnosticInformation() {
        super.getBytes(0);
    }

    @Override
    protected byte[] buildData() {
        return new byte[]{0x5A, 0x31};
    }
}
