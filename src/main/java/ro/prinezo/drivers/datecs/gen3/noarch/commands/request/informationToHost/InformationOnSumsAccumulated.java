/*
 * Builds a one-byte request from the static code 0x67. The constructor calls the inherited
 * getBytes with 0.
 */
package ro.prinezo.drivers.datecs.gen3.noarch.commands.request.informationToHost;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command;

public class InformationOnSumsAccumulated extends Command {

    public InformationOnSumsAccumulated() {
        super.getBytes(0);
    }
    /**
     * Being static, it is set at class initialization, before any constructor runs getBytes(0).
     */
    private static byte sumsAccumulatedCommand=0x67;

    @Override
    protected byte[] buildData() {
        return new byte[]{sumsAccumulatedCommand};
    }
}
