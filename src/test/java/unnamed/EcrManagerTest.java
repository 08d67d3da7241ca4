package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;
import java.util.Properties;
import java.util.Vector;

import org.junit.Test;

/**
 * Chooses the register from the command line, starts it and prints a receipt through the file
 * exchanging cashprn driver; the vendor program is the FiscalProgramStandIn stand-in.
 */
public class EcrManagerTest {

    @Test
    public void ecrTypeFromCommandLinePrintsReceiptThroughVendorProgram() throws Exception {
        File dir = Files.createTempDirectory("ecr").toFile();
        AppLogger.open(6, new File(dir, "app.log").getPath());
        Properties p = new Properties();
        p.setProperty("ecrDirectory", dir.getPath());
        p.setProperty("ecrItemsFile", "bon.txt");
        p.setProperty("ecrLogFile", "answer.txt");
        p.setProperty("ecrErrFile", "err.txt");
        p.setProperty("ecrSystemPrefix", System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
        p.setProperty("ecrExeFile", "-cp " + System.getProperty("java.class.path")
                + " ro.ixsanix.ecr.FiscalProgramStandIn bon.txt answer.txt err.txt");
        EcrFactory.propertiesCache.put("cashprn.Generic", p);

        EcrManager manager = EcrManager.create(new String[] {"-ecrType", "cashprn.Generic"}, null);
        assertTrue(manager.ecrHandler instanceof ro.ixsanix.ecr.cashprn.Generic);
        assertTrue(manager.ecrHandler.startPrinting());

        Vector<ReceiptData> items = new Vector<ReceiptData>();
        items.add(new ReceiptData("Cola", 2, 5.0, 5.0, 0, 101, "1", 1, "A", 19, "Bar", "buc", ""));
        items.add(new ReceiptData("Pizza", 1, 30.5, 30.5, 0, 102, "1", 1, "B", 9, "Bucatarie", "buc", ""));
        Vector<Payment> payments = new Vector<Payment>();
        Payment cash = new Payment();
        cash.amount = 40.5;
        cash.paymentType = "1";
        cash.note = "CASH";
        payments.add(cash);
        Vector<String> notes = new Vector<String>();
        notes.add("Multumim");
        manager.ecrHandler.printReceipt(items, 40.5, payments, null, notes, "op", 1, null, null, null);

        File log = new File(dir, "bf.log");
        for (int i = 0; i < 100 && (!log.exists() || log.length() == 0); i++) {
            Thread.sleep(200);
        }
        String written = new String(Files.readAllBytes(new File(dir, "bon.txt").toPath()));
        String[] lines = written.split("\r\n");
        assertEquals(4, lines.length);
        assertEquals("cashprn  1;1;1;102;1;Pizza       ;1.000;3050;0;3;1;B", lines[1]);
        assertEquals("cashprn  0;1;1", lines[3]);
        assertTrue(new String(Files.readAllBytes(log.toPath())).contains("OK 4"));
    }

    @Test
    public void withoutAnEcrTypeTheDateUpdateStillStartsTheDay() {
        EcrManager manager = EcrManager.create(new String[0], null);
        Date now = new Date();
        manager.updateDate(now);
        assertEquals(now, manager.currentDate);
    }

    /** The Incotex product list left on disk by an earlier run is read back and takes new products. */
    @Test
    public void incotexProductListKeptOnDiskIsReadBack() {
        File stored = new File("_ecr_incotex_persistent_products_list_0");
        ReceiptManager.writeList(new Vector<ProductRecord>(), stored.getPath());
        try {
            PersistentQueue4 list = new PersistentQueue4() {};
            ProductRecord cola = new ProductRecord();
            list.add(cola);
            assertEquals(1, list.size());
            assertEquals(cola, list.first());
        } finally {
            stored.delete();
        }
    }
}
