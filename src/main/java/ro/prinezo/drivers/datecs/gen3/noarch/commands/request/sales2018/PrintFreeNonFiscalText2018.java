/*
 * Same layout as PrintFreeFiscalText2018 under code 2Ah. The header, if any, is joined to the text
 * with no separator and sent as one tab-ended field through CrcCalculator.toBytes.
 */
package ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales2018;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command2018;

/**
 * Prints a line of text on the open non-fiscal receipt (command 2Ah); the header, when given, goes before the text.
 */
public class PrintFreeNonFiscalText2018 extends Command2018 {

    private static final long serialVersionUID = 1L;

    private String text;
    private String header;

    public PrintFreeNonFiscalText2018(String text, String header) {
        CMD = 0x2A;
        this.text = text;
        this.header = header;
    }

    @Override
    public byte[] buildData() {
        return unnamed.CrcCalculator.toBytes((header == null ? "" : header) + text + "\t");
    }
}
