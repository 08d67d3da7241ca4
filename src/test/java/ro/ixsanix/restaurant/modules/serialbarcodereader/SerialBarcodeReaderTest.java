package ro.ixsanix.restaurant.modules.serialbarcodereader;

import static org.junit.Assert.assertEquals;

import java.awt.GraphicsEnvironment;
import java.awt.KeyboardFocusManager;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Hashtable;

import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Assume;
import org.junit.Test;

import unnamed.AppLogger;

/**
 * The serial barcode reader module reads codes from its serial port and types them, followed by
 * Enter, into the field that has the focus; the reader is the far end of a virtual serial pair made
 * by socat, and the characters to skip are removed.
 */
public class SerialBarcodeReaderTest {

    private Process socat;
    private JFrame frame;

    @After
    public void cleanUp() {
        if (socat != null) {
            socat.destroy();
        }
        if (frame != null) {
            frame.dispose();
        }
    }

    @Test
    public void scannedCodeIsTypedIntoTheFocusedField() throws Exception {
        Assume.assumeTrue(new File("/usr/bin/socat").canExecute() && new File("/dev").canWrite());
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        File dir = Files.createTempDirectory("barcode").toFile();
        AppLogger.open(6, new File(dir, "app.log").getPath());
        String name = "ttyS" + (30 + (int) (System.nanoTime() % 30));
        File port = new File("/dev/" + name);
        File peer = new File(dir, "reader");
        socat = new ProcessBuilder("/usr/bin/socat", "pty,raw,echo=0,link=" + port, "pty,raw,echo=0,link=" + peer).start();
        for (int i = 0; i < 50 && !(port.exists() && peer.exists()); i++) {
            Thread.sleep(100);
        }
        final JTextField field = new JTextField(20);
        final StringBuilder entered = new StringBuilder();
        field.addActionListener(e -> entered.append(field.getText()));
        SwingUtilities.invokeAndWait(() -> {
            frame = new JFrame("casa");
            frame.add(field);
            frame.pack();
            frame.setVisible(true);
            field.requestFocusInWindow();
        });
        for (int i = 0; i < 50 && KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() != field; i++) {
            Thread.sleep(100);
        }

        Module module = new Module();
        module.loadRows(new String[] {"-serialbarcodeparams", "/dev/" + name + "=9600=8=1=0", "-serialbarcodeskipchars", "2"},
                new Hashtable<Object, Object>());
        for (int i = 0; i < 100 && Module.getInput(module) == null; i++) {
            Thread.sleep(100);
        }
        Thread.sleep(200);
        try (OutputStream out = new FileOutputStream(peer)) {
            out.write("\u00025941234567890\r\n".getBytes("ISO-8859-1"));
        }
        for (int i = 0; i < 100 && entered.length() == 0; i++) {
            Thread.sleep(100);
        }
        assertEquals("5941234567890", entered.toString());
    }
}
