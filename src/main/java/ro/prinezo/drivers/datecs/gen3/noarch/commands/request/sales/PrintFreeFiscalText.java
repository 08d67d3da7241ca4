/*
 * Builds the old-protocol free-text line: the command code followed directly by the text, with no
 * separator or terminator.
 */
package ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command;

import unnamed.CrcCalculator;

/**
 * A line of free text on the open fiscal receipt, older Datecs protocol (command 36h).
 */
public class PrintFreeFiscalText extends Command {

    private static final long serialVersionUID = 1L;

    private final String text;

    public PrintFreeFiscalText(String text) {
        CMD = 0x36;
        // Null text becomes empty, so the request never carries a literal "null"; in that case the
        // command code is sent alone.
        this.text = text == null ? "" : text;
    }

    @Override
    protected byte[] buildData() {
        return CrcCalculator.toBytes((char) CMD + text);
    }
}
