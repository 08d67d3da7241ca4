/*
 * Keeps a serial card reader connected for as long as the thread lives: each pass builds the port
 * path, opens and configures the port, gives its stream to the module and blocks in readCards
 * until the stream ends. Failures are logged, the port is closed in finally and the loop waits
 * before the next attempt; an interrupt during that wait ends the thread.
 */
package unnamed;

import purejavacomm.CommPortIdentifier;
import purejavacomm.SerialPort;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import ro.ixsanix.restaurant.modules.serialcardreader.Module;

/**
 * Reads the cards of a serial card reader: opens the port, keeps its stream on the module and hands
 * each card code to the module's listeners (event 701). A code ends at a framing character of
 * skipChars (STX / ETX) or at a line end; framing characters are never part of a code. When the
 * port can't be opened or the line drops, it tries again after 10 seconds.
 */
public final class CardReaderThread extends Thread {
    private Module module;
    private String portName;
    private int baudRate;
    private int dataBits;
    private int stopBits;
    private int parity;
    /**
     * Each entry must be a one-character String, since contains compares it with a String built
     * from the byte that was read.
     */
    private Vector skipChars;

    public CardReaderThread(Module module, String portName, int baudRate, int dataBits, int stopBits, int parity, Vector skipChars) {
        this.module = module;
        this.portName = portName;
        this.baudRate = baudRate;
        this.dataBits = dataBits;
        this.stopBits = stopBits;
        this.parity = parity;
        this.skipChars = skipChars;
    }

    @Override
    public void run() {
        while (true) {
            SerialPort port = null;
            try {
                // the module passes the port without /dev/ (ttyUSB0), a Windows port (COM3) stays
                // as it is
                String name = portName;
                if (File.separatorChar == '/' && !name.startsWith("/")) {
                    name = "/dev/" + name;
                }
                // A port held elsewhere is waited on for up to 2000 ms; an unknown name throws
                // into the catch below.
                port = (SerialPort) CommPortIdentifier.getPortIdentifier(name).open("serialcardreader", 2000);
                port.setSerialPortParams(baudRate, dataBits, stopBits, parity);
                InputStream input = port.getInputStream();
                Module.setInput(module, input);
                readCards(input);
                AppLogger.logWarning(this, "Cititorul de carduri " + name + " s-a deconectat");
            } catch (Exception e) {
                AppLogger.logException(this, e);
            } finally {
                // The port is null when opening failed, so only an opened port is closed.
                if (port != null) {
                    port.close();
                }
            }
            try {
                // Runs after a disconnect and after a failure alike, so attempts are always at
                // least 10 seconds apart.
                Thread.sleep(10000L);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /**
     * Reads card codes until the stream ends and sends each to the module's listeners.
     */
    public final void readCards(InputStream input) throws IOException {
        StringBuilder card = new StringBuilder();
        int c;
        while ((c = input.read()) != -1) {
            String ch = String.valueOf((char) c);
            // Example: STX 1 2 3 ETX CR LF sends "123" once, at ETX; STX, CR and LF each meet an
            // empty buffer and send nothing. A code still being collected when the stream ends is
            // never sent.
            if (skipChars.contains(ch) || c == '\r' || c == '\n') {
                if (card.length() > 0) {
                    // A code made only of spaces clears the buffer but is not sent.
                    String code = card.toString().trim();
                    card.setLength(0);
                    if (code.length() > 0) {
                        AppLogger.logFine(this, "card : " + code);
                        module.notifyObjectListeners(701, code);
                    }
                }
            } else {
                card.append((char) c);
            }
        }
    }
}
