/*
 * Sends caller-supplied text: command code 0x64 followed by the bytes CrcCalculator.toBytes
 * produces from that text.
 */
package ro.prinezo.drivers.datecs.gen3.noarch.commands.request.display;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command;

import unnamed.CrcCalculator;

public class ShowTextOnDisplay extends Command {
    String text;
    public ShowTextOnDisplay(String text) {
        this.text = text;
    }

    @Override
    protected byte[] buildData() {
        byte[] tmp = CrcCalculator.toBytes(text);
        byte[] buff = new byte[tmp.length + 1];
        buff[0] = 0x64;
        // Copies every converted byte after the code byte: text converting to 5 bytes gives a
        // 6-byte buffer.
        System.arraycopy(tmp, 0, buff, 1, buff.length - 1);
        return buff;
    }
}
