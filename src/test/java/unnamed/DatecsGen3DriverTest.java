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

    @Test
    public void receiptAndXReportReachTheDevice() throws Exception {
        AppLogger.open(6, new File(Files.createTempDirectory("ecr").toFile(), "app.log").getPath());
        device = new DatecsDeviceStandIn(0);
        Properties p = new Properties();
        p.setProperty("ecrPort", "tcp=127.0.0.1=" + device.getPort());
        p.setProperty("ecrId", "5");
        EcrFactory.propertiesCache.put("datecsgen3.Generic", p);
        manager = EcrManager.create(new String[] {"-ecrType", "datecsgen3.Generic"}, null);
        assertTrue(manager.ecrHandler instanceof ro.ixsanix.ecr.datecsgen3.Generic);
        manager.ecrHandler.startPrinting();

        Vector<ReceiptData> items = new Vector<ReceiptData>();
        items.add(new ReceiptData("Cafea", 3, 7.5, 7.5, 0, 11, "1", 1, "a", 9, "Bar", "buc", ""));
        Vector<Payment> payments = new Vector<Payment>();
        Payment card = new Payment();
        card.amount = 22.5;
        card.paymentType = "C";
        payments.add(card);
        manager.ecrHandler.printReceipt(items, 22.5, payments, null, new Vector<String>(), "op", 1, null, null, null);
        manager.ecrHandler.printXReport();

        List<String> got = null;
        for (int i = 0; i < 100; i++) {
            got = device.getReceived();
            if (got.contains("45:2")) {
                break;
            }
            Thread.sleep(100);
        }
        int open = got.indexOf("30:1,0000,1");
        assertTrue(got.toString(), open >= 0);
        assertEquals("31:CAFEA                         \tA7.50*3.000", got.get(open + 1));
        assertEquals("35:\tC22.50", got.get(open + 2));
        assertEquals("38:", got.get(open + 3));
        assertTrue(got.contains("45:2"));
    }
}
