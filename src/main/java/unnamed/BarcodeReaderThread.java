/*
 * Daemon thread that owns a serial port. It opens the port, hands its input stream to the module
 * and reads bytes into codes that end with CR or LF. Each code is cleaned and posted to the event
 * thread to be typed into the focused component. When reading ends or fails, the port is closed
 * and reopened after three seconds; an interrupt during that wait ends the thread.
 */
package unnamed;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import purejavacomm.CommPortIdentifier;
import purejavacomm.SerialPort;

import ro.ixsanix.restaurant.modules.serialbarcodereader.Module;

/**
 * Reads a barcode scanner on a serial port: each code ends with CR or LF; the characters to skip
 * (given by their code, "2", or as text) are removed, and the code is typed, followed by Enter, into
 * the field that has the keyboard focus, as a keyboard scanner would. The port is reopened after an
 * error.
 */
public final class BarcodeReaderThread extends Thread {

    private final Module module;
    private final String port;
    private final int baudrate;
    private final int databits;
    private final int stopbits;
    private final int parity;
    private final Vector skipChars;

    public BarcodeReaderThread(Module module, String port, int baudrate, int databits, int stopbits, int parity, Vector skipChars) {
        this.module = module;
        this.port = port;
        this.baudrate = baudrate;
        this.databits = databits;
        this.stopbits = stopbits;
        this.parity = parity;
        this.skipChars = skipChars;
        // As a daemon, the endless loop does not keep the application from exiting.
        setDaemon(true);
    }

    @Override
    public void run() {
        while (true) {
            SerialPort serial = null;
            try {
                // Waits up to 3000 ms for the port to become free.
                serial = (SerialPort) CommPortIdentifier.getPortIdentifier(port).open("SerialBarcodeReader", 3000);
                serial.setSerialPortParams(baudrate, databits, stopbits, parity);
                InputStream in = serial.getInputStream();
                Module.setInput(module, in);
                // Returns when the stream ends; either way, the finally block closes the port
                // before the retry wait.
                readCodes(in);
            } catch (Exception e) {
                AppLogger.logWarning(this, "Cititor coduri de bare pe " + port + " : " + e);
            } finally {
                if (serial != null) {
                    serial.close();
                }
            }
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void readCodes(InputStream in) throws IOException {
        StringBuilder code = new StringBuilder();
        int b;
        while ((b = in.read()) >= 0) {
            // A CR LF pair gives an empty second code, which the length check drops; characters
            // left without an ending when the stream ends are never typed.
            if (b == '\r' || b == '\n') {
                String text = clean(code.toString());
                code.setLength(0);
                if (text.length() > 0) {
                    AppLogger.logFine(this, "cod de bare : " + text);
                    type(text);
                }
            } else {
                // Each byte becomes one char with the same value.
                code.append((char) b);
            }
        }
    }

    /** The code without the characters to skip. */
    String clean(String code) {
        String s = code;
        for (Object o : skipChars) {
            // Entries must be Strings; blank entries are skipped.
            String skip = ((String) o).trim();
            if (skip.length() == 0) {
                continue;
            }
            if (skip.matches("\\d+")) {
                s = s.replace(String.valueOf((char) Integer.parseInt(skip)), "");
            } else {
                s = s.replace(skip, "");
            }
        }
        return s.trim();
    }

    private static void type(final String text) {
        // Components must be changed on the event thread, so the typing is queued there.
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                Component target = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
                // When nothing has the focus, the code is dropped.
                if (target == null) {
                    return;
                }
                long now = System.currentTimeMillis();
                for (int i = 0; i < text.length(); i++) {
                    // KEY_TYPED events must carry VK_UNDEFINED, so the character goes in keyChar.
                    target.dispatchEvent(new KeyEvent(target, KeyEvent.KEY_TYPED, now, 0, KeyEvent.VK_UNDEFINED, text.charAt(i)));
                }
                // Enter is sent as both a press and a release, so listeners on either, such as a
                // keyReleased filter, see it.
                target.dispatchEvent(new KeyEvent(target, KeyEvent.KEY_PRESSED, now, 0, KeyEvent.VK_ENTER, '\n'));
                target.dispatchEvent(new KeyEvent(target, KeyEvent.KEY_RELEASED, now, 0, KeyEvent.VK_ENTER, '\n'));
            }
        });
    }
}
