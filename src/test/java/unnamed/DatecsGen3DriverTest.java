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

import ro.prinezo.drivers.datecs.gen3.noarch.DatecsDeviceStandIn;

/**
 * The older Datecs driver (datecsgen3) chosen by -ecrType prints a receipt and an X report on the
 * device stand-in over TCP.
 */
public class DatecsGen3DriverTest {

    private DatecsDeviceStandIn device;
    private EcrManager manager;

    @Before
    @After
    public void cleanUp() throws Exception {
        if (manager != null && manager.ecrHandler != null) {
            manager.ecrHandler.onStop();
            manager = null;
        }
        if (device != null) {
            device.close();
            device = null;
        }
        new File("_datecs_gen3_persistent_product_list_5").delete();
        new File(FileHelper.getUserDir(), "_datecs_gen3_persistent_feedback_list_5").delete();
    }

    /**
     * Uses a fresh log folder and a device on a free port each time; settings are cached under the
     * type name that -ecrType then selects.
     */
    private void startRegister() throws Exception {
        AppLogger.open(6, new File(Files.createTempDirectory("ecr").toFile(), "app.log").getPath());
        device = new DatecsDeviceStandIn(0);
        Properties p = new Properties();
        p.setProperty("ecrPort", "tcp=127.0.0.1=" + device.getPort());
        p.setProperty("ecrId", "5");
        EcrFactory.propertiesCache.put("datecsgen3.Generic", p);
        manager = EcrManager.create(new String[] {"-ecrType", "datecsgen3.Generic"}, null);
        assertTrue(manager.ecrHandler instanceof ro.ixsanix.ecr.datecsgen3.Generic);
        manager.ecrHandler.startPrinting();
    }

    @Test
    public void receiptAndXReportReachTheDevice() throws Exception {
        startRegister();

        Vector<ReceiptData> items = new Vector<ReceiptData>();
        // 3 x 7.50 = 22.50, paid in full with payment type C.
        items.add(new ReceiptData("Cafea", 3, 7.5, 7.5, 0, 11, "1", 1, "a", 9, "Bar", "buc", ""));
        Vector<Payment> payments = new Vector<Payment>();
        Payment card = new Payment();
        card.amount = 22.5;
        card.paymentType = "C";
        payments.add(card);
        manager.ecrHandler.printReceipt(items, 22.5, payments, null, new Vector<String>(), "op", 1, null, null, null);
        manager.ecrHandler.printXReport();

        List<String> got = null;
        // Polls up to 100 x 100 ms for the X report request, which is sent last.
        for (int i = 0; i < 100; i++) {
            got = device.getReceived();
            if (got.contains("45:2")) {
                break;
            }
            Thread.sleep(100);
        }
        int open = got.indexOf("30:1,0000,1");
        assertTrue(got.toString(), open >= 0);
        // The name is upper-cased and padded, followed by the group letter (given lower-case as a)
        // and price*quantity.
        assertEquals("31:CAFEA                         \tA7.50*3.000", got.get(open + 1));
        assertEquals("35:\tC22.50", got.get(open + 2));
        assertEquals("38:", got.get(open + 3));
        assertTrue(got.contains("45:2"));
    }

    /** The register refuses to close a receipt paid short of its lines' sum, and the driver cancels it. */
    @Test
    public void receiptPaidShortOfItsSalesIsCancelled() throws Exception {
        startRegister();
        // 3 x 7.50 less 10% is 20.25: card 20.00 leaves 0.25 due, then 20.25 closes the second receipt
        String sale = "S;CAFEA;7.50;3;1;0;1\nC;1;10\n";
        manager.ecrHandler.printReceipt(sale + "T;2;20.00\n", "b1", -1, null, null, new java.util.Hashtable<String, String>(), new TransactionList());
        manager.ecrHandler.printReceipt(sale + "T;2;20.25\nX\n", "b2", -1, null, null, new java.util.Hashtable<String, String>(), new TransactionList());

        List<String> got = null;
        // Up to 10 s for the X report at the end of the second receipt; the assignment in the
        // condition keeps the last snapshot in got.
        for (int i = 0; i < 100 && !(got = device.getReceived()).contains("45:2"); i++) {
            Thread.sleep(100);
        }
        // The short payment is followed by a close attempt and then the request the driver sends
        // once the close is refused.
        int first = got.indexOf("35:\tC20.00");
        assertTrue(got.toString(), first > 0);
        assertEquals("38:", got.get(first + 1));
        assertEquals("3C:", got.get(first + 2));
        // The second payment covers the discounted sum, so its close is followed directly by the X
        // report, showing the queue carried on after the cancel.
        int second = got.indexOf("35:\tC20.25");
        assertEquals(got.toString(), "38:", got.get(second + 1));
        assertEquals("45:2", got.get(second + 2));
    }
}
