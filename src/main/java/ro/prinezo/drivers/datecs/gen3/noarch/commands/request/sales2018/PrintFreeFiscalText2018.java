/*
 * Builds the free fiscal text as one tab-ended field. Header and text are joined with no
 * separator, so any spacing between them must be inside the header.
 */
package ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales2018;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command2018;

/**
 * Prints a line of free text on the open fiscal receipt (command 36h); the header, when given, goes before the text.
 */
public class PrintFreeFiscalText2018 extends Command2018 {

    private static final long serialVersionUID = 1L;

    private String text;
    private String header;

    public PrintFreeFiscalText2018(String text, String header) {
        CMD = 0x36;
        this.text = text;
        this.header = header;
    }

    @Override
    public byte[] buildData() {
        // A null header becomes empty; the text is used as given.
        return unnamed.CrcCalculator.toBytes((header == null ? "" : header) + text + "\t");
    }

    @Override
    public String toString() {
        // Gives the same joined text with a "text " prefix and without the tab.
        return "text " + (header == null ? "" : header) + text;
    }
}
