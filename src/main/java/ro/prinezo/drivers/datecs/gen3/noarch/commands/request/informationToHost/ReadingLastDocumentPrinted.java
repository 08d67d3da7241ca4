/*
 * Builds a one-byte request from the static code 0x71. The constructor calls the inherited
 * getBytes with 0.
 */
package ro.prinezo.drivers.datecs.gen3.noarch.commands.request.informationToHost;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command;

public class ReadingLastDocumentPrinted extends Command {

    public ReadingLastDocumentPrinted() {
        super.getBytes(0);
    }

    /**
     * Being static, it is set at class initialization, before the constructor calls getBytes(0).
     */
    private static byte lastDocumentCommand = 0x71;

    @Override
    protected byte[] buildData() {
        return new byte[]{lastDocumentCommand};
    }
}
