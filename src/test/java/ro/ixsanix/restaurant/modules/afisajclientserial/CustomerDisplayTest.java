package ro.ixsanix.restaurant.modules.afisajclientserial;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Hashtable;

import org.junit.After;
import org.junit.Assume;
import org.junit.Test;

import unnamed.EventMessage;
import unnamed.EventType;
import unnamed.OrderManager;
import unnamed.ServerTestFixture;

/**
 * The customer display module (afisajclientserial) opens its serial port and shows the order
 * screen's events with the templates of conf/afisajclient.xml. The display is the far end of a
 * virtual serial pair made by socat (the module's port is a /dev/ttyS link to one end).
 */
public class CustomerDisplayTest {

    private Process socat;
    private File port;
    private File conf = new File("conf");
    private File template = new File(conf, "afisajclient.xml");
    private boolean madeConf;

    @After
    public void cleanUp() {
        if (socat != null) {
            socat.destroy();
        }
        template.delete();
        if (madeConf) {
            conf.delete();
        }
    }

    @Test
    public void restOfThePaymentIsShownOnTheDisplay() throws Exception {
        Assume.assumeTrue(new File("/usr/bin/socat").canExecute() && new File("/dev").canWrite());
        ServerTestFixture.start("display");
        File dir = new File(System.getProperty("user.dir"));

        String name = "ttyS" + (60 + (int) (System.nanoTime() % 30));
        port = new File("/dev/" + name);
        File peer = new File(dir, "display");
        socat = new ProcessBuilder("/usr/bin/socat", "pty,raw,echo=0,link=" + port, "pty,raw,echo=0,link=" + peer).start();
        for (int i = 0; i < 50 && !(port.exists() && peer.exists()); i++) {
            Thread.sleep(100);
        }
        madeConf = conf.mkdir();
        Files.write(template.toPath(), "<messages><message type=\"REST\" text=\"REST {0}\"/></messages>".getBytes("UTF-8"));

        new Module().loadRows(new String[] {"-afisajclientserialparams", "/dev/" + name + "=9600=8=1=0", "-showtimemillis", "100"},
                new Hashtable<Object, Object>());
        OrderManager.getInstance().notifyListeners2(new EventMessage(EventType.REST, 12.5));

        byte[] shown = new byte[21];
        try (InputStream in = new java.io.FileInputStream(peer)) {
            int n = 0;
            long end = System.currentTimeMillis() + 15000;
            while (n < shown.length && System.currentTimeMillis() < end) {
                int r = in.read(shown, n, shown.length - n);
                if (r < 0) {
                    break;
                }
                n += r;
            }
        }
        assertEquals("\fREST 12.50          ", new String(shown, "ISO-8859-1"));
    }
}
