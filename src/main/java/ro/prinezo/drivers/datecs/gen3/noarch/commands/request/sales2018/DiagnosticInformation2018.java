/*
 * Diagnostic request whose data is the fixed parameter 1 ended by a tab. Nothing can be
 * configured, so every instance sends the same bytes.
 */
package ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales2018;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command2018;

/**
 * Reads the diagnostic information (command 5Ah): firmware, fiscal module number and status.
 */
public class DiagnosticInformation2018 extends Command2018 {

    private static final long serialVersionUID = 1L;

    public DiagnosticInformation2018() {
        CMD = 0x5A;
    }

    @Override
    public byte[] buildData() {
        return "1\t".getBytes();
    }
}
