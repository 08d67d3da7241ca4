/*
 * Drives a cash register over a serial port. When the port's streams arrive, it builds an
 * EcrFrameReader whose handler answers through a SerialWriter on the same output. It then starts a
 * ReaderThread that polls until close clears running.
 */
package unnamed;

import java.io.InputStream;
import java.io.OutputStream;

import purejavacomm.SerialPort;

public final class EcrSerialReader extends SerialPortReader {
    
    /**
     * Read by ReaderThread before every poll.
     */
    boolean running = true; 
    Receipt3 receipt;

    @Override
    public final void close() {
        // Cleared before the port is closed, so the polling loop stops at its next check.
        this.running = false; 
        super.close();
    }

    @Override
    protected final void onPortOpened(final InputStream portInput, final OutputStream portOutput, final SerialPort port) {
        final SerialWriter writer = new SerialWriter(portOutput);
        
        final FrameReader reader = new EcrFrameReader(portInput, port);
        final ReceiptHandler handler = new ReceiptHandler(this, writer);
        reader.setHandler(handler);

        final Thread thr = new ReaderThread(this, writer, reader);
        thr.start();
    }
    
    public EcrSerialReader(String portName, int baudRate, Receipt3 receipt) {
        super(portName, baudRate);
        this.receipt = receipt;
        // startReading runs after receipt is assigned, because the reader thread begins immediately and
        // reads the receipt through the handler.
        this.startReading();
    }
}
