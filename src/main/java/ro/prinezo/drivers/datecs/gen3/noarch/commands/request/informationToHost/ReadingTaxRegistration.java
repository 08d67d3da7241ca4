/*
 * Builds a one-byte request from the static code 0x63. The constructor calls the inherited
 * getBytes with 0.
 */
package ro.prinezo.drivers.datecs.gen3.noarch.commands.request.informationToHost;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command;

public class ReadingTaxRegistration extends Command {

    public ReadingTaxRegistration() {
        super.getBytes(0);
    }

    /**
     * Being static, it is set at class initialization, before the constructor calls getBytes(0).
     */
    private static byte taxRegistrationCommand = 0x63;

    @Override
    protected byte[] buildData() {
        return new byte[]{taxRegistrationCommand};
    }
}
