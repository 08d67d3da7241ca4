/*
 * Checks the serial customer display end to end. socat makes a linked pair of ptys: one end is
 * named as a /dev/ttyS port for the module, and the other as a file in the working directory that
 * the test reads. The module is loaded with that port's settings and two order events are fired
 * through OrderManager. The first 42 bytes read from the file must be the two rendered screens.
 */
package ro.ixsanix.restaurant.modules.afisajclientserial;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.InputStream;
import java.util.Hashtable;

import org.junit.After;
import org.junit.Assume;
import org.junit.Test;

import unnamed.EventMessage;
import unnamed.EventType;
import unnamed.OrderManager;
import unnamed.PromoItem;
import unnamed.ServerTestFixture;

/**
 * The customer display module (afisajclientserial) opens its serial port and shows the order
 * screen's events with the templates of the shipped conf/afisajclient.xml. The display is the far end of a
 * virtual serial pair made by socat (the module's port is a /dev/ttyS link to one end).
 */
public class CustomerDisplayTest {

    private Process socat;
    private File port;

    @After
    public void cleanUp() {
        if (socat != null) {
            socat.destroy();
        }
    }

    @Test(timeout = 30000) // a display that is sent nothing leaves the read below waiting
    public void anAddedProductAndTheRestOfThePaymentAreShownOnTheDisplay() throws Exception {
        // Skips the test unless socat exists and /dev is writable, since the port's link is
        // created under /dev.
        Assume.assumeTrue(new File("/usr/bin/socat").canExecute() && new File("/dev").canWrite());
        ServerTestFixture.start("display");
        File dir = new File(System.getProperty("user.dir"));

        // Picks one of ttyS60 to ttyS89 from nanoTime.
        String name = "ttyS" + (60 + (int) (System.nanoTime() % 30));
        port = new File("/dev/" + name);
        File peer = new File(dir, "display");
        socat = new ProcessBuilder("/usr/bin/socat", "pty,raw,echo=0,link=" + port, "pty,raw,echo=0,link=" + peer).start();
        // Waits up to 50 × 100 ms for both links to appear.
        for (int i = 0; i < 50 && !(port.exists() && peer.exists()); i++) {
            Thread.sleep(100);
        }
        // The port parameters are path=9600=8=1=0, and each screen is shown for 100 ms.
        new Module().loadRows(new String[] {"-afisajclientserialparams", "/dev/" + name + "=9600=8=1=0", "-showtimemillis", "100"},
                new Hashtable<Object, Object>());
        PromoItem sale = new PromoItem(); // the line the order screen adds: product, quantity, unit price
        sale.productName = "Espresso";
        sale.extraDiscount = 2;
        sale.unitPrice = 6;
        OrderManager.getInstance().notifyListeners2(new EventMessage(EventType.SALE_ADDED, sale));
        OrderManager.getInstance().notifyListeners2(new EventMessage(EventType.REST, 12.5));

        // Two screens of 21 bytes each: a form feed followed by 20 characters.
        byte[] shown = new byte[42];
        try (InputStream in = new java.io.FileInputStream(peer)) {
            int n = 0;
            long end = System.currentTimeMillis() + 15000;
            // Stops at 42 bytes, at end of stream, or after 15 s.
            while (n < shown.length && System.currentTimeMillis() < end) {
                int r = in.read(shown, n, shown.length - n);
                if (r < 0) {
                    break;
                }
                n += r;
            }
        }
        // 2 × 6 shows as 12.00 before the padded name, and REST 12.5 shows as Rest 12.50.
        assertEquals("\f12.00 Espresso      \fRest 12.50          ", new String(shown, "ISO-8859-1"));
    }
}
