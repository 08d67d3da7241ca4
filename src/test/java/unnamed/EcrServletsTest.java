/*
 * startRegister builds a Jetty Server on a free port, puts the type's properties (with
 * webServerPort) into EcrFactory.propertiesCache, and creates the manager with a RowSource that
 * hands back that server. The register's web applications are thereby added before the server
 * starts. get reads a whole page from that port. The tests cover the gen4 feedback pages, gen3
 * report and cash commands reaching DatecsDeviceStandIn, and the webxml receipts document. cleanUp
 * stops what a test started and deletes the queue files for ecrId 78.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Properties;
import java.util.Scanner;
import java.util.Vector;

import org.junit.After;
import ro.prinezo.drivers.datecs.gen3.noarch.Datecs2018DeviceStandIn;
import ro.prinezo.drivers.datecs.gen3.noarch.DatecsDeviceStandIn;
import org.junit.Test;
import org.mortbay.http.HttpContext;
import org.mortbay.http.SocketListener;
import org.mortbay.jetty.Server;
import org.mortbay.jetty.servlet.WebApplicationContext;

/**
 * The register's web applications on the program's web server: X report, cash in and out and Z
 * report sent as commands to /ecrPrint/all, the feedback of a printed receipt and its clearing
 * (/ecrPrint/feedback, /ecrPrint/clearFeedback) for the Datecs registers, and the receipts
 * document of the web XML register (/webecr/xml).
 */
public class EcrServletsTest {

    /**
     * Shared with cleanUp, where each one may still be null if the test never set it.
     */
    private Server server;
    private EcrManager manager;
    private Datecs2018DeviceStandIn device;
    private int port;

    @After
    public void cleanUp() throws Exception {
        if (manager != null && manager.ecrHandler != null) {
            manager.ecrHandler.onStop();
            // Gives the handler's thread time to finish its pass before the server stops and the
            // queue files are deleted.
            Thread.sleep(500);
        }
        if (server != null) {
            server.stop();
        }
        if (device != null) {
            device.close();
        }
        new File("_datecs_gen4_persistent_bon_list_78").delete();
        new File(FileHelper.getUserDir(), "_datecs_gen4_persistent_feedback_list_78").delete();
    }

    private EcrManager startRegister(String type, Properties p) throws Exception {
        AppLogger.open(6, new File(Files.createTempDirectory("ecrweb").toFile(), "app.log").getPath());
        port = ServerTestFixture.freePort();
        server = new Server();
        SocketListener listener = new SocketListener();
        listener.setPort(port);
        server.addListener(listener);
        // A final copy so the anonymous RowSource can return the server; getRow hands it back for
        // any row number.
        final Server web = server;
        p.setProperty("webServerPort", String.valueOf(port));
        EcrFactory.propertiesCache.put(type, p);
        EcrManager m = EcrManager.create(new String[] {"-ecrType", type}, new RowSource() {
            @Override
            public Object getRow(int row) {
                return web;
            }
        });
        // no JSP engine on this class path: the web applications start without Jetty's JSP defaults
        for (HttpContext context : server.getContexts()) {
            if (context instanceof WebApplicationContext) {
                ((WebApplicationContext) context).setDefaultsDescriptor(null);
            }
        }
        // Started only after create, so the contexts the register added start together with the
        // server.
        server.start();
        return m;
    }

    private String get(String path) throws Exception {
        try (InputStream in = new URL("http://127.0.0.1:" + port + path).openStream()) {
            // The "\A" delimiter makes the whole stream a single token; an empty body gives "".
            Scanner sc = new Scanner(in, "UTF-8").useDelimiter("\\A");
            return sc.hasNext() ? sc.next() : "";
        }
    }

    @Test
    public void feedbackOfAPrintedReceiptIsGivenAndCleared() throws Exception {
        device = new Datecs2018DeviceStandIn(0);
        Properties p = new Properties();
        p.setProperty("ecrPort", "tcp=127.0.0.1=" + device.getPort());
        p.setProperty("headless", "true");
        p.setProperty("ecrId", "78");
        p.setProperty("dataFromPOSToErpAppFormat", "card #{cardno}");
        // With reconnectMillis at 500, a lost connection to the device is tried again after half a
        // second.
        p.setProperty("reconnectMillis", "500");
        DeviceSession.initFiscalWire();
        manager = startRegister("datecsgen4.Generic", p);
        manager.ecrHandler.startPrinting();
        manager.ecrHandler.printReceipt("S;COLA;5.00;2;1;0;1\nT;1;10.00\n", "bon9", -1, null, null,
                new java.util.Hashtable<String, String>(), new TransactionList());

        String feedback = "";
        // Polls at most 150 × 200 ms until the answer starts with "bon9|" and is not NOT_FOUND.
        // Before the receipt is printed, the page may answer NOT_FOUND.
        for (int i = 0; i < 150 && (!feedback.startsWith("bon9|") || feedback.contains("NOT_FOUND")); i++) {
            Thread.sleep(200);
            feedback = get("/ecrPrint/feedback?unique=bon9");
        }
        assertEquals("bon9|-1|1|BON_SELLED_NORMALLY", feedback);
        // Without the unique parameter the page gives an error text instead of feedback.
        assertEquals("ERROR : parameter unique missing", get("/ecrPrint/feedback"));
        assertEquals("OK", get("/ecrPrint/clearFeedback?action=clear"));
        // After clearing, the same receipt is no longer found.
        assertEquals("bon9|NOT_FOUND", get("/ecrPrint/feedback?unique=bon9"));
    }

    @Test
    public void reportAndCashCommandsPostedToTheRegisterReachTheDevice() throws Exception {
        DatecsDeviceStandIn datecs = new DatecsDeviceStandIn(0);
        try {
            Properties p = new Properties();
            p.setProperty("ecrPort", "tcp=127.0.0.1=" + datecs.getPort());
            p.setProperty("ecrId", "79");
            manager = startRegister("datecsgen3.Generic", p);
            manager.ecrHandler.startPrinting();
            // One receipt carries four extra commands and no sale lines: X report, cash in 100,
            // cash out 30 and Z report.
            String xml = "<receipt bonId=\"c1\" idOrder=\"1\"><extraCommand operation=\"xReport\"/>"
                    + "<extraCommand operation=\"addCash\" params=\"100\"/><extraCommand operation=\"removeCash\" params=\"30\"/>"
                    + "<extraCommand operation=\"zReport\"/></receipt>";
            assertEquals("OK", get("/ecrPrint/all?xml=" + java.net.URLEncoder.encode(xml, "UTF-8")));
            java.util.List<String> got = datecs.getReceived();
            // Waits at most 100 × 100 ms for "45:0", the last one expected, before comparing the
            // whole list.
            for (int i = 0; i < 100 && !got.contains("45:0"); i++) {
                Thread.sleep(100);
                got = datecs.getReceived();
            }
            // The device received the commands in the posted order, with cash out sent as -30.0.
            assertEquals("[45:2, 46:100.0, 46:-30.0, 45:0]", got.toString());
        } finally {
            manager.ecrHandler.onStop();
            // Set to null so that cleanUp does not stop this handler a second time.
            manager = null;
            Thread.sleep(500);
            datecs.close();
            // These files belong to ecrId 79; cleanUp only deletes the ones for 78.
            new File("casademarkat_temp_for_bons.xml").delete();
            new File("_datecs_gen3_persistent_product_list_79").delete();
            new File(FileHelper.getUserDir(), "_datecs_gen3_persistent_feedback_list_79").delete();
        }
    }

    @Test
    public void webXmlRegisterGivesItsReceiptsDocumentOnce() throws Exception {
        // The webxml register needs no properties here.
        manager = startRegister("webxml.Generic", new Properties());
        Vector<ReceiptData> items = new Vector<ReceiptData>();
        items.add(new ReceiptData("Cola", 2, 5.0, 5.0, 0, 101, "1", 1, "A", 19, "Bar", "buc", ""));
        Vector<Payment> payments = new Vector<Payment>();
        Payment cash = new Payment();
        cash.amount = 10;
        cash.note = "Cash";
        payments.add(cash);
        manager.ecrHandler.printReceipt(items, 10, payments, null, new Vector<String>(), "b1", 3, null, null, null);

        String doc = get("/webecr/xml");
        assertTrue(doc, doc.contains("<receipt bonId=\"b1\" idOrder=\"3\">"));
        assertTrue(doc, doc.contains("<payment type=\"Cash\" amount=\"10.0\"/>"));
        // A second request no longer holds the receipt, so each receipt is given once.
        assertTrue(!get("/webecr/xml").contains("<receipt"));
    }
}
