/*
 * Feeds order receipts to the datecs driver and reads back what it queued. setUp moves user.dir to
 * a fresh temporary folder and opens the log there, so each run starts with an empty queue. Each
 * test loads a driver from Properties, starts it, submits a receipt (as an XML file or through
 * printReceipt) and then looks the order up by bon id in a new PersistentOrderList. The first test
 * checks the register lines built from the XML and that a receipt with a non-numeric group is left
 * out. The second checks a line sold above its list price.
 */
package ro.ixsanix.ecr.datecs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import ro.ixsanix.ecr.datecs.nativeImpl.Bon;
import unnamed.AppLogger;
import unnamed.PersistentOrderList;
import unnamed.ReceiptData;

/**
 * An order XML given to the datecs driver (own XML handler) is turned into register lines and
 * queued for the register's selling thread; a receipt whose XML can't be read (a product group
 * that is not a number) is not queued.
 */
public class DatecsXmlReceiptTest {

    @BeforeClass
    public static void setUp() throws Exception {
        // user.dir is replaced before anything reads it, so files the driver and the queue write
        // land in the temporary folder.
        System.setProperty("user.dir", Files.createTempDirectory("datecs").toString());
        System.setProperty("java.awt.headless", "true");
        // Opens the application log in the temporary folder before any driver is made.
        AppLogger.open(6, new File(System.getProperty("user.dir"), "app.log").getPath());
    }

    /**
     * Builds one receipt: a product of quantity 2 at 5 and a cash payment of 10. Only the bon id
     * and the product group vary between calls.
     */
    private static String receipt(String bonId, String group) {
        return "<receipt bonId=\"" + bonId + "\" idOrder=\"7\" operator=\"ana\">"
                + "<product label=\"Cola\" price=\"5\" priceOriginal=\"5\" quantity=\"2\" vat=\"A\" vatRate=\"19\""
                + " productCode=\"11\" department=\"1\" group=\"" + group + "\"/>"
                + "<payment type=\"Cash\" amount=\"10\"/></receipt>";
    }

    @Test
    public void orderXmlIsQueuedAsRegisterLines() throws Exception {
        Properties p = new Properties();
        // The driver's own XML handler is selected. "Cash" is declared as a payment type and
        // mapped to register payment 0, which shows up in the T line.
        p.setProperty("useDefaultXmlHandler", "false");
        p.setProperty("ecrMaxGrp", "5");
        p.setProperty("paymentTypes", "Cash");
        p.setProperty("paymentType_Cash", "0");
        Generic driver = new Generic();
        driver.loadConfig(p);
        // The driver is started before any file is processed, and stopped at the end of the test.
        driver.onStart(false);

        File xml = new File(System.getProperty("user.dir"), "b1.xml");
        Files.write(xml.toPath(), receipt("B-100", "7").getBytes("UTF-8"));
        driver.processFile(xml.getPath());
        File bad = new File(System.getProperty("user.dir"), "b2.xml");
        Files.write(bad.toPath(), receipt("B-101", "x").getBytes("UTF-8"));
        // The same receipt with group "x", which must not reach the queue.
        driver.processFile(bad.getPath());

        // A new list is made to look orders up by bon id, so the assertions check the driver's
        // stored result.
        PersistentOrderList queue = new PersistentOrderList(0);
        Bon bon = queue.findOrder("B-100");
        assertNotNull(bon);
        assertEquals(7, bon.getIdOrder());
        assertEquals(2, bon.getProducts().size());
        String[] lines = bon.getSource().split("\n");
        // The sale line starts with its header and the product name in upper case, and ends with
        // price 5.00, quantity 2, VAT group A and the remaining fields.
        assertTrue(lines[0].startsWith("S,1,______,_,__;COLA"));
        assertTrue(lines[0].endsWith(";5.00;2;1;3;A;0;0;"));
        // The payment line: register payment 0 for Cash, 2 × 5.00 = 10.00.
        assertEquals("T,1,______,_,__;0;10.00;;;;", lines[1]);
        // findOrder returns null for the receipt whose group could not be read.
        assertNull(queue.findOrder("B-101"));
        driver.onStop();
    }

    /** With per-product discounts, a line sold above its list price goes out as a markup of its percentage. */
    @Test
    public void lineSoldAboveItsPriceIsSentAsAMarkup() throws Exception {
        Properties p = new Properties();
        p.setProperty("useDefaultXmlHandler", "false");
        // Per-product discounts are switched on. This is the setting under which a line above its
        // list price becomes a markup.
        p.setProperty("discountLaProdus", "true");
        p.setProperty("ecrMaxGrp", "5");
        p.setProperty("paymentTypes", "Cash");
        p.setProperty("paymentType_Cash", "0");
        Generic driver = new Generic();
        driver.loadConfig(p);
        driver.onStart(false);

        Vector<ReceiptData> items = new Vector<ReceiptData>();
        // Cola is sold at 6 against a list price of 5, so the markup is (6 - 5) / 5 = 20%.
        items.add(new ReceiptData("Cola", 1, 6, 5, -1, 11, "1", 1, "A", 19, "Bar", "buc", ""));
        // The receipt goes in through printReceipt rather than a file, with total 6 and bon id
        // B-102.
        driver.printReceipt(items, 6, new Vector(), null, new Vector<String>(), "B-102", 8, null, null, null);

        String source = new PersistentOrderList(0).findOrder("B-102").getSource();
        // The markup is a C line with percentage 20.00, right after the sale.
        assertTrue(source, source.contains("C,1,______,_,__;0;20.00;;;;\n"));
        driver.onStop();
    }
}
