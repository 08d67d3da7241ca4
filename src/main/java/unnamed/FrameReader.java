/*
 * Base for readers that turn serial input into frames. Subclasses implement readData and onFrame
 * over the state kept here: a CRC table, an 8192-byte buffer, a 4096-byte frame buffer, a length
 * field, the port streams and the handler. EcrSerialReader sets the handler before its polling
 * thread starts.
 */
package unnamed;

import java.io.InputStream;

import purejavacomm.SerialPort;

public abstract class FrameReader {

    abstract protected void onFrame(final byte[] frame, final int lenFrame);

    public final void setHandler(final ReceiptProcessor handler) {
        this.handler = handler; 
    }
    
    public abstract void readData();

    protected final Crc16Table2 crcTable = new Crc16Table2();
    protected byte[] buffer = new byte[8192];
    protected byte[] frame = new byte[4096];
    protected int length = 0; 
    protected InputStream input;
    protected SerialPort port;
    protected ReceiptProcessor handler;

    public FrameReader(final InputStream input, final SerialPort port) {
        this.input = input;
        this.port = port;
    }
}
