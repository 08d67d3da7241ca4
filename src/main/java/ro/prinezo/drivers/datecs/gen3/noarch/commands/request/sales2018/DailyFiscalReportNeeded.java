/*
 * Sends no parameters and only sets code 4Ah; reading the answer from the reply is left to the
 * code that sends this request.
 */
package ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales2018;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command2018;

/**
 * Reads the device status (command 4Ah) to learn whether a daily Z report is due before other changes.
 */
public class DailyFiscalReportNeeded extends Command2018 {

    private static final long serialVersionUID = 1L;

    public DailyFiscalReportNeeded() {
        CMD = 0x4A;
    }

    @Override
    public byte[] buildData() {
        return new byte[0];
    }
}
