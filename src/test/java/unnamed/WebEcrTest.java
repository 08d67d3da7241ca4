/*
 * Runs two tests of the client register driver. The first starts Jetty on a free port and lets
 * EcrManager add its web application there, then the client sends a one-item cash receipt to that
 * server. The test waits for bf.log in a temp directory and checks the first line of bon.txt. The
 * second starts no server: it checks readiness, adds a section list and reads the receipt XML
 * through peekUrl.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;
import org.mortbay.http.SocketListener;
import org.mortbay.jetty.Server;

/**
 * The register over the web: the client register driver sends the receipt to the /ecrPrint web
 * application that EcrFactory adds to the program's web server, and the register there (cashprn,
 * with the vendor program stand-in) prints it.
 */
public class WebEcrTest {

    /**
     * Kept in a field so cleanUp can stop the server even when the test fails midway.
     */
    private Server server;

    @After
    public void cleanUp() throws Exception {
        if (server != null) {
            server.stop();
        }
        // client.ser is deleted both before and after each test, so every client starts without
        // one.
        new File("client.ser").delete();
        new File("casademarkat_temp_for_bons.xml").delete();
    }

    @Test
    public void receiptFromClientDriverIsPrintedByTheServerRegister() throws Exception {
        new File("client.ser").delete();
        // The temp directory holds the app log and every file the register exchanges: bon.txt,
        // answer.txt, err.txt and bf.log.
        File dir = Files.createTempDirectory("webecr").toFile();
        AppLogger.open(6, new File(dir, "app.log").getPath());
        // The same port serves the listener, the webServerPort property and the client's
        // ecrClientPort.
        int port = ServerTestFixture.freePort();
        server = new Server();
        SocketListener listener = new SocketListener();
        listener.setPort(port);
        server.addListener(listener);
        // An effectively final copy lets the RowSource below hand this server to EcrManager,
        // whatever row is asked for.
        final Server web = server;

        Properties p = new Properties();
        p.setProperty("ecrDirectory", dir.getPath());
        p.setProperty("ecrItemsFile", "bon.txt");
        p.setProperty("ecrLogFile", "answer.txt");
        p.setProperty("ecrErrFile", "err.txt");
        p.setProperty("ecrSystemPrefix", System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
        // The command is this JVM's java binary with the test class path, so the external program
        // is a main class from that path, given the item, answer and error file names.
        p.setProperty("ecrExeFile", "-cp " + System.getProperty("java.class.path")
                + " ro.ixsanix.ecr.FiscalProgramStandIn bon.txt answer.txt err.txt");
        p.setProperty("webServerPort", String.valueOf(port));
        p.setProperty("paymentTypes", "Cash");
        p.setProperty("paymentType_Cash", "1");
        // The properties are stored under the same key passed as -ecrType below.
        EcrFactory.propertiesCache.put("cashprn.Generic", p);
        EcrManager manager = EcrManager.create(new String[] {"-ecrType", "cashprn.Generic"}, new RowSource() {
            @Override
            public Object getRow(int row) {
                return web;
            }
        });
        // This call has to come first, because the loop below can only change the contexts it
        // added, and only before the server starts.
        manager.ecrHandler.startPrinting();
        // no JSP engine on this class path: the web application starts without Jetty's JSP defaults
        for (org.mortbay.http.HttpContext context : server.getContexts()) {
            if (context instanceof org.mortbay.jetty.servlet.WebApplicationContext) {
                ((org.mortbay.jetty.servlet.WebApplicationContext) context).setDefaultsDescriptor(null);
            }
        }
        // The server starts only after the defaults descriptor is cleared, since a started web
        // application has already read it.
        server.start();

        ro.ixsanix.ecr.client.Generic client = new ro.ixsanix.ecr.client.Generic();
        Properties c = new Properties();
        c.setProperty("ecrClientHost", "127.0.0.1");
        c.setProperty("ecrClientPort", String.valueOf(port));
        c.setProperty("serverErrorNotifications", "false");
        client.loadConfig(c);
        client.startPrinting();
        Vector<ReceiptData> items = new Vector<ReceiptData>();
        items.add(new ReceiptData("Ciorba", 1, 12.0, 12.0, 0, 7, "2", 1, "B", 9, "Bucatarie", "buc", ""));
        Vector<Payment> payments = new Vector<Payment>();
        Payment cash = new Payment();
        cash.amount = 12;
        cash.note = "Cash";
        payments.add(cash);
        // The receipt total of 12 equals the single cash payment.
        client.printReceipt(items, 12, payments, null, new Vector<String>(), "bon1", 7, null, null, null);

        File log = new File(dir, "bf.log");
        // Polls at most 100 times at 200 ms, about 20 s, until bf.log exists and is not empty. If
        // it never appears, reading it below throws.
        for (int i = 0; i < 100 && (!log.exists() || log.length() == 0); i++) {
            Thread.sleep(200);
        }
        String[] lines = new String(Files.readAllBytes(new File(dir, "bon.txt").toPath())).split("\r\n");
        // Lines in bon.txt end in CR LF, hence the split. The item name is padded to a fixed
        // width, quantity 1 is written as 1.000 and the price 12.0 appears in hundredths as 1200.
        assertEquals("cashprn  1;1;1;7;2;Ciorba      ;1.000;1200;0;3;1;B", lines[0]);
        assertTrue(new String(Files.readAllBytes(log.toPath())).contains("OK 2"));
    }

    /**
     * With no locationsList the single All register is ready, so split payments can be settled; with
     * a register per section, a receipt paid in two parts reaches the section's register with one
     * payment line of the section's total.
     */
    @Test
    public void sectionRegisterGetsOnePaymentOfTheSectionTotal() throws Exception {
        new File("client.ser").delete();
        ro.ixsanix.ecr.client.Generic client = new ro.ixsanix.ecr.client.Generic();
        Properties c = new Properties();
        c.setProperty("ecrClientHost", "127.0.0.1");
        // No server runs in this test; the result is read from peekUrl rather than from a
        // register.
        c.setProperty("ecrClientPort", "1");
        c.setProperty("serverErrorNotifications", "false");
        client.loadConfig(c);
        assertTrue(client.isReady());

        c.setProperty("locationsList", "Bucatarie:127.0.0.1:1");
        client.loadConfig(c);
        Vector<ReceiptData> items = new Vector<ReceiptData>();
        items.add(new ReceiptData("Ciorba", 1, 12.0, 12.0, 0, 7, "2", 1, "B", 9, "Bucatarie", "buc", ""));
        Vector<Payment> payments = new Vector<Payment>();
        // Two cash payments of 5 and 7 add up to the item total of 12.
        for (double amount : new double[] {5, 7}) {
            Payment p = new Payment();
            p.amount = amount;
            p.note = "Cash";
            payments.add(p);
        }
        client.printReceipt(items, 12, payments, null, new Vector<String>(), "bon2", 8, null, null, null);

        // peekUrl gives the receipt as URL-encoded XML, which is decoded as UTF-8 before checking.
        String xml = java.net.URLDecoder.decode(client.peekUrl(), "UTF-8");
        // Splitting on "<payment " yields one more piece than there are occurrences, so two pieces
        // mean exactly one payment line; the XML is the failure message.
        assertEquals(xml, 1, xml.split("<payment ").length - 1);
        // The single payment carries 5 plus 7, formatted by AppUtils.formatCurrency, so the check
        // does not depend on the decimal format.
        assertTrue(xml, xml.contains("amount=\"" + AppUtils.formatCurrency(12) + "\""));
    }
}
