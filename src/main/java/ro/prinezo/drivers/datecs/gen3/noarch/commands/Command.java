/*
 * Subclasses supply only buildData. getBytes adds the framing, keeps the frame in bytes and
 * returns it, rebuilding it on every call for the sequence number given. The other fields hold
 * bookkeeping for whoever sends the command: whether it is the last of a job, how many times it
 * failed, a results folder and a parameter map.
 */
package ro.prinezo.drivers.datecs.gen3.noarch.commands;

import java.io.Serializable;
import java.util.Map;

import unnamed.CrcCalculator;

/**
 * A request to a Datecs fiscal device. buildData gives the command byte followed by its data; getBytes
 * wraps it into a frame: 01 LEN SEQ CMD DATA 05 BCC(4) 03, where LEN is the count of bytes from LEN to 05
 * plus 20h, SEQ is the sequence plus 20h and BCC is the sum of the bytes from LEN to 05, one nibble per
 * byte plus 30h.
 */
public abstract class Command implements Serializable {

    private static final long serialVersionUID = 1L;

    /** command code, used by the subclasses whose data does not carry it (the 2018 protocol) */
    protected int CMD;
    /** last frame built by getBytes */
    protected byte[] bytes;
    private boolean last;
    private int errCount;
    private String resultsFolder;
    private Map params;

    protected abstract byte[] buildData();

    public byte[] getBytes(int seq) {
        byte[] data = buildData();
        // Adds nine framing bytes around the data: 01, LEN, SEQ, 05, four BCC bytes and 03. For 2
        // data bytes the frame is 11 long, LEN is 25h, 05 sits at index 5, BCC at indexes 6 to 9,
        // and 03 at index 10.
        byte[] frame = new byte[data.length + 9];
        frame[0] = 0x01;
        // LEN, SEQ and 05 are counted along with the data, hence the +3.
        frame[1] = (byte) (0x20 + data.length + 3);
        frame[2] = (byte) (0x20 + seq);
        System.arraycopy(data, 0, frame, 3, data.length);
        frame[3 + data.length] = 0x05;
        // Computed right after 05 is placed, over the frame as it stands; the BCC and 03 positions
        // still hold zero at this point.
        byte[] bcc = CrcCalculator.compute(frame);
        System.arraycopy(bcc, 0, frame, 4 + data.length, 4);
        frame[frame.length - 1] = 0x03;
        bytes = frame;
        return frame;
    }

    public int getCMD() {
        return CMD;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    public int getErrCount() {
        return errCount;
    }

    public void increaseErrCount() {
        errCount++;
    }

    public String getResultsFolder() {
        return resultsFolder;
    }

    public void setResultsFolder(String resultsFolder) {
        this.resultsFolder = resultsFolder;
    }

    public Map getParams() {
        return params;
    }

    public void setParams(Map params) {
        this.params = params;
    }
}
