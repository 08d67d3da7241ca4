/*
 * Upper-line display request with the same layout as the lower-line one. Null text becomes an
 * empty field, converted through CrcCalculator.toBytes.
 */
package ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales2018;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command2018;

/**
 * Shows text on the upper line of the customer display (command 2Fh).
 */
public class DisplayOnUpperLine2018 extends Command2018 {

    private static final long serialVersionUID = 1L;

    private String text;

    public DisplayOnUpperLine2018(String text) {
        CMD = 0x2F;
        this.text = text;
    }

    @Override
    public byte[] buildData() {
        return unnamed.CrcCalculator.toBytes((text == null ? "" : text) + "\t");
    }
}
