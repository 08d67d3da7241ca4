package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import ro.prinezo.drivers.datecs.gen3.noarch.Datecs2018DeviceStandIn;

/**
 * The 2018 Datecs driver chosen by -ecrType prints a fiscal receipt, a Z report and a cash in on the
 * device stand-in reached over TCP on loopback.
 */
public class Datecs2018DriverTest {

    private Datecs2018DeviceStandIn device;
    private EcrManager manager;

    /**
     * Running before as well as after each test means a test starts clean even if the previous one
     * failed midway. The deleted files carry the ecrId 77 set in startRegister, and are removed
     * only after the pause for the driver's last save.
     */
    @Before
    @After
    public void cleanUp() throws Exception {
        if (manager != null && manager.ecrHandler != null) {
            manager.ecrHandler.onStop();
            manager = null;
            // the device thread finishes its pass and saves its queue once more
            Thread.sleep(500);
        }
        if (device != null) {
            device.close();
            device = null;
        }
        new File("_datecs_gen4_persistent_bon_list_77").delete();
        new File(FileHelper.getUserDir(), "_datecs_gen4_persistent_feedback_list_77").delete();
    }

    /**
     * Each start gets a fresh temp log folder and a device on a free port. Extra settings come as
     * key, value pairs that override the defaults; an odd trailing key is ignored because the loop
     * needs i + 1 in range. initFiscalWire is called before EcrManager.create reads the cached
     * settings.
     */
    private void startRegister(String... settings) throws Exception {
        File dir = Files.createTempDirectory("ecr").toFile();
        AppLogger.open(6, new File(dir, "app.log").getPath());
        device = new Datecs2018DeviceStandIn(0);
        Properties p = new Properties();
        p.setProperty("ecrPort", "tcp=127.0.0.1=" + device.getPort());
        p.setProperty("headless", "true");
        p.setProperty("ecrId", "77");
        p.setProperty("reconnectMillis", "500");
        p.setProperty("dataFromPOSToErpAppFormat", "card #{cardno}");
        for (int i = 0; i + 1 < settings.length; i += 2) {
            p.setProperty(settings[i], settings[i + 1]);
        }
        EcrFactory.propertiesCache.put("datecsgen4.Generic", p);
        DeviceSession.initFiscalWire();

        manager = EcrManager.create(new String[] {"-ecrType", "datecsgen4.Generic"}, null);
        assertTrue(manager.ecrHandler instanceof ro.ixsanix.ecr.datecsgen4.Generic);
        manager.ecrHandler.startPrinting();
    }

    /**
     * Polls up to 150 x 200 ms (30 s) for an exact request and returns the last snapshot either
     * way, so a missing request surfaces in the caller's assertion message.
     */
    private List<String> waitFor(String request) throws InterruptedException {
        List<String> got = null;
        for (int i = 0; i < 150; i++) {
            got = device.getReceived();
            if (got.contains(request)) {
                break;
            }
            Thread.sleep(200);
        }
        return got;
    }

    @Test
    public void receiptReportAndCashInReachTheDevice() throws Exception {
        startRegister();
        Vector<ReceiptData> items = new Vector<ReceiptData>();
        // 2 x 5.00 plus 1 x 30.50 totals 40.50, which the cash payment covers exactly.
        items.add(new ReceiptData("Cola", 2, 5.0, 5.0, 0, 101, "1", 1, "A", 19, "Bar", "buc", ""));
        items.add(new ReceiptData("Pizza", 1, 30.5, 30.5, 0, 102, "1", 1, "B", 9, "Bucatarie", "buc", ""));
        Vector<Payment> payments = new Vector<Payment>();
        Payment cash = new Payment();
        cash.amount = 40.5;
        cash.paymentType = "0";
        payments.add(cash);
        manager.ecrHandler.printReceipt(items, 40.5, payments, null, new Vector<String>(), "order_1", 1, null, null, null);
        manager.ecrHandler.printZReport();
        manager.ecrHandler.cashMovement(100, "Introducere");

        List<String> got = waitFor("46:0\t100.00\t");
        // Receipt requests are located relative to the open request. Names from ReceiptData are
        // upper-cased and padded to 30 characters, followed by the group letter, the price and the
        // quantity with three decimals.
        int open = got.indexOf("30:1\t0001\t1\t\t\t");
        assertTrue(got.toString(), open >= 0);
        assertEquals("31:COLA                          \tA\t5.00\t2.000\t0\t\t1\tbuc   \t", got.get(open + 1));
        assertEquals("31:PIZZA                         \tB\t30.50\t1.000\t0\t\t1\tbuc   \t", got.get(open + 2));
        assertEquals("35:0\t40.50\t", got.get(open + 3));
        assertEquals("38:", got.get(open + 4));
        assertTrue(got.contains("45:Z\t"));
        assertTrue(got.contains("46:0\t100.00\t"));
    }

    @Test
    public void receiptTextIsSoldWithItsTaxGroupsAndCardPayment() throws Exception {
        startRegister();
        // Each S line is a sale whose last field appears as the tax group column (1 for COLA, 2
        // for APA). T;1;13.50 is a type 1 payment of 13.50 = 2 x 5.00 + 3.50.
        manager.ecrHandler.printReceipt("S;COLA;5.00;2;1;0;1\nS;APA;3.50;1;1;0;2\nT;1;13.50\n", "bon7", -1, null, null,
                new java.util.Hashtable<String, String>(), new TransactionList());

        List<String> got = waitFor("38:");
        int open = got.indexOf("30:1\t0001\t1\t\t\t");
        assertTrue(got.toString(), open >= 0);
        // Names taken from receipt text are sent as given, without padding.
        assertEquals("31:COLA\t1\t5.00\t2.000\t0\t\t1\tbuc   \t", got.get(open + 1));
        assertEquals("31:APA\t2\t3.50\t1.000\t0\t\t1\tbuc   \t", got.get(open + 2));
        assertEquals("35:1\t13.50\t", got.get(open + 3));
        assertEquals("38:", got.get(open + 4));
    }

    @Test
    public void receiptWithFiscalCodeIsFollowedByItsCopyFromTheJournal() throws Exception {
        // copieAtCui is switched on, and the K line carries the fiscal code RO1234 that the open
        // request is expected to include.
        startRegister("copieAtCui", "true");
        manager.ecrHandler.printReceipt("K;RO1234\nS;COLA;5.00;2;1;0;1\nT;1;10.00\n", "bon8", -1, null, null,
                new java.util.Hashtable<String, String>(), new TransactionList());

        List<String> got = null;
        // Matched on the joined text, since the copy request carries fields after its prefix.
        for (int i = 0; i < 150; i++) {
            got = device.getReceived();
            if (got.toString().contains("7D:")) {
                break;
            }
            Thread.sleep(200);
        }
        int close = got.indexOf("38:");
        // With a single sale line, the open request sits three before the close: open, sale,
        // payment, close.
        assertTrue(got.toString(), close > 0 && got.get(close - 3).startsWith("30:1\t0001\t1\tI\tRO1234\t"));
        // the copy of the receipt just closed (number 1 on the register) from the electronic journal
        assertEquals("7D:3\t1\t0\t", got.get(got.size() - 1));
    }

    /**
     * The fiscal-memory and XML reports of the R lines (the fiscalWirePro edition, switched on by
     * startRegister as the program holding it does) on the Z report of the day's sales.
     */
    @Test
    public void fiscalMemoryAndXmlReportsCoverTheZReportOfTheSales() throws Exception {
        File xml = Files.createTempDirectory("xmlreports").toFile();
        // XML reports are written under this temp folder, in the subfolder named by the last field
        // of an R line.
        startRegister("reportXmlExternalFolderRoot", xml.getPath());
        String today = DateFormats3.dashDateFormat.format(new java.util.Date());
        // The receipt ends with Z, so the day's 2 x 5.00 under A and 3.50 under B go into Z report
        // 1; T;0 pays the 13.50 with type 0.
        manager.ecrHandler.printReceipt("S;COLA;5.00;2;1;0;1\nS;APA;3.50;1;1;0;2\nT;0;13.50\nZ\n", "bon10", -1, null, null,
                new java.util.Hashtable<String, String>(), new TransactionList());
        waitFor("45:Z\t");
        // the report lines are queued as they are read, so they follow the Z report in a request of their own
        manager.ecrHandler.printReceipt("R;0;_;1;1\nR;6;_;" + today + ";" + today + "\nR;7;_;" + today + ";" + today + ";zile\nR;2;_;1;1;numere\n",
                "rap10", -1, null, null, new java.util.Hashtable<String, String>(), new TransactionList());

        // The two R lines naming a folder both cover Z number 1, so the two files are expected to
        // be identical.
        File byDays = new File(xml, "zile/Z_0001.xml");
        File byNumbers = new File(xml, "numere/Z_0001.xml");
        // Up to 30 s for both files; if either is missing, the read below throws.
        for (int i = 0; i < 150 && !(byDays.exists() && byNumbers.exists()); i++) {
            Thread.sleep(200);
        }
        String z = new String(Files.readAllBytes(byNumbers.toPath()), "windows-1250");
        assertTrue(z, z.startsWith("<Z nr=\"1\"") && z.contains(" A=\"10.00\" B=\"3.50\"") && z.contains(" total=\"13.50\""));
        assertEquals(z, new String(Files.readAllBytes(byDays.toPath()), "windows-1250"));
        List<String> got = device.getReceived();
        // The requests carry dates in the short dash format, while the R lines were given the long
        // one.
        String day = DateFormats3.shortDashDateFormat.format(new java.util.Date());
        assertTrue(got.toString(), got.contains("5F:0\t1\t1\t") && got.contains("5E:1\t" + day + "\t" + day + "\t"));
    }
}
