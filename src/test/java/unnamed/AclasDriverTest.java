package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import org.junit.Test;

/**
 * The Aclas register chosen by -ecrType prints a receipt, an X report and a cash in as packets on
 * the device stand-in reached over TCP on loopback.
 */
public class AclasDriverTest {

    @Test
    public void receiptXReportAndCashInReachTheDevice() throws Exception {
        AppLogger.open(6, new File(Files.createTempDirectory("aclas").toFile(), "app.log").getPath());
        AclasDeviceStandIn device = new AclasDeviceStandIn(0);
        Properties p = new Properties();
        p.setProperty("ecrPort", "tcp=127.0.0.1=" + device.getPort());
        EcrFactory.propertiesCache.put("aclas.Generic", p);
        EcrManager manager = EcrManager.create(new String[] {"-ecrType", "aclas.Generic"}, null);
        assertTrue(manager.ecrHandler instanceof ro.ixsanix.ecr.aclas.Generic);
        manager.ecrHandler.startPrinting();

        Vector<ReceiptData> items = new Vector<ReceiptData>();
        items.add(new ReceiptData("Paine", 2, 3.5, 3.5, 0, 12, "2", 1, "A", 9, "Bar", "buc", ""));
        Vector<Payment> payments = new Vector<Payment>();
        Payment cash = new Payment();
        cash.amount = 7;
        cash.paymentType = "1";
        payments.add(cash);
        manager.ecrHandler.printReceipt(items, 7, payments, null, new Vector<String>(), "op", 1, null, null, null);
        manager.ecrHandler.printXReport();
        manager.ecrHandler.cashMovement(50, "Introducere");

        List<String> got = device.getReceived();
        for (int i = 0; i < 100 && got.size() < 5; i++) {
            Thread.sleep(100);
            got = device.getReceived();
        }
        device.close();
        assertEquals("71:0000000350000200002Paine                           ", got.get(0));
        assertEquals("80:10000000700", got.get(1));
        assertEquals("85:", got.get(2));
        assertEquals("70:0000", got.get(3));
        assertEquals("83:0000005000", got.get(4));
    }
}
