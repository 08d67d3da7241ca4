/*
 * Sends caller-supplied text: command code 0x2F followed by the bytes CrcCalculator.toBytes
 * produces from that text.
 */
package ro.prinezo.drivers.datecs.gen3.noarch.commands.request.display;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command;

import unnamed.CrcCalculator;

public class DisplayOnUpperLine extends Command {
    private String text;
    public DisplayOnUpperLine(String text) {
        this.text = text;
    }

    @Override
    protected byte[] buildData() {
        byte[] tmp = CrcCalculator.toBytes(text);
        byte[] buff = new byte[tmp.length + 1];
        buff[0] = 0x2F;
        // Copies every converted byte after the code byte: text converting to 5 bytes gives a
        // 6-byte buffer.
        System.arraycopy(tmp, 0, buff, 1, buff.length - 1);
        return buff;
    }
}
