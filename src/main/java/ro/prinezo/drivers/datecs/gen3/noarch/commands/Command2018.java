/*
 * Replaces only the framing. Commands still supply their data through buildData, but the command
 * code now comes from the inherited CMD field instead of the data. positionForCompare is only
 * stored and read back; building the frame never uses it.
 */
package ro.prinezo.drivers.datecs.gen3.noarch.commands;

import unnamed.CrcCalculator;

/**
 * A request in the 2018 Datecs protocol. buildData gives only the tab separated data; getBytes wraps it
 * into a frame: 01 LEN(4) SEQ CMD(4) DATA 05 BCC(4) 03. LEN and CMD are sent as four nibbles each plus
 * 30h, LEN counting the bytes from LEN to 05 plus 20h; SEQ is the sequence plus 20h; BCC is the sum of
 * the bytes from LEN to 05, as four nibbles plus 30h.
 */
public abstract class Command2018 extends Command {

    private static final long serialVersionUID = 1L;

    private int positionForCompare;

    @Override
    public abstract byte[] buildData();

    @Override
    public byte[] getBytes(int seq) {
        byte[] data = buildData();
        // Adds sixteen framing bytes: 01, four LEN, SEQ, four CMD, 05, four BCC and 03. So 05
        // lands at index 10 + data length and 03 at the last index.
        byte[] frame = new byte[data.length + 16];
        frame[0] = 0x01;
        // From LEN to 05 there are 4 + 1 + 4 + 1 = 10 bytes besides the data. With no data, LEN is
        // 2Ah and is sent as 30 30 32 3A.
        putNibbles(frame, 1, 0x20 + data.length + 10);
        frame[5] = (byte) (0x20 + seq);
        putNibbles(frame, 6, CMD);
        System.arraycopy(data, 0, frame, 10, data.length);
        frame[10 + data.length] = 0x05;
        byte[] bcc = CrcCalculator.compute(frame);
        System.arraycopy(bcc, 0, frame, 11 + data.length, 4);
        frame[frame.length - 1] = 0x03;
        bytes = frame;
        return frame;
    }

    /**
     * Writes the high nibble first, with shifts of 12, 8, 4 and 0. Only the low 16 bits of value
     * are sent; CMD 31h, for example, becomes 30 30 33 31.
     */
    private static void putNibbles(byte[] frame, int offset, int value) {
        for (int i = 0; i < 4; i++) {
            frame[offset + i] = (byte) (0x30 + ((value >> (12 - 4 * i)) & 0x0F));
        }
    }

    public int getPositionForCompare() {
        return positionForCompare;
    }

    public void setPositionForCompare(int positionForCompare) {
        this.positionForCompare = positionForCompare;
    }
}
