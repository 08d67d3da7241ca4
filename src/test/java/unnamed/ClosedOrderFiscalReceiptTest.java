package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.ServerTestFixture.insert;

import java.io.File;
import java.nio.file.Files;
import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.Properties;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import ro.ixsanix.nomenclatura.Product;
import ro.prinezo.drivers.datecs.gen3.noarch.DatecsDeviceStandIn;

/**
 * A closed order is printed as a fiscal receipt on the register the program chose from -ecrType
 * (joined to OrderManager as AppLauncher2 joins it), with its product, department, VAT group and
 * payment (the register exchanging files with the vendor program stand-in); with the secondarydatecs
 * module loaded, which starts its Datecs register (the device stand-in over TCP), the receipt of the
 * order of its section goes to that second register.
 */
public class ClosedOrderFiscalReceiptTest {

    /**
     * The shared OrderManager singleton; tests swap its printer fields and must put them back
     * before the next test runs.
     */
    private static OrderManager orders;
    /**
     * Working directory of the run; each register subfolder, with its bf.log and bon.txt, is
     * looked up under it.
     */
    private static File dir;

    @BeforeClass
    public static void connect() throws Exception {
        ServerTestFixture.start("fiscal");
        dir = new File(System.getProperty("user.dir"));
        orders = OrderManager.getInstance();
        ClientManager.getInstance(); // made at the program's start, as AppLauncher2.initialize makes it
    }

    @After
    public void discard() throws Exception {
        // Rows inserted by paidSale are not committed, so rolling back removes them. The printer
        // is reset so a later test does not print through this test's register.
        DatabaseManager.getInstance().rollback();
        orders.ecrPrinter = new DummyEcrPrinter();
    }

    /**
     * Stores the settings for register type type in the cache EcrFactory reads, pointing at
     * subfolder sub of the working directory, which is created if absent. The external program is
     * the current JVM from java.home running FiscalProgramStandIn on this run's class path, given
     * the same three file names as ecrItemsFile, ecrLogFile and ecrErrFile.
     */
    private static void register(String type, String sub) {
        File d = new File(dir, sub);
        d.mkdirs();
        Properties p = new Properties();
        p.setProperty("ecrDirectory", d.getPath());
        p.setProperty("ecrItemsFile", "bon.txt");
        p.setProperty("ecrLogFile", "answer.txt");
        p.setProperty("ecrErrFile", "err.txt");
        p.setProperty("ecrSystemPrefix", System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
        p.setProperty("ecrExeFile", "-cp " + System.getProperty("java.class.path")
                + " ro.ixsanix.ecr.FiscalProgramStandIn bon.txt answer.txt err.txt");
        EcrFactory.propertiesCache.put(type, p);
    }

    /** A sale of 2 x 12.50 paid 25.00 in cash (tip_plata code 1) on a table of its own, closed as the order screens close it. */
    public static Order2 closedOrder(String tag, String section) throws Exception {
        Order2 order = paidSale(tag, section);
        // Closing comes after paidSale has already persisted the payment row, so the order is
        // closed fully paid.
        OrderManager.getInstance().payOrder(order, new Timestamp(System.currentTimeMillis()));
        return order;
    }

    /** The same sale with its cash payment, not yet closed (Incasat). */
    private static Order2 paidSale(String tag, String section) throws Exception {
        OrderManager orders = OrderManager.getInstance();
        // Every label carries tag so rows from repeated runs do not clash. These values feed the
        // receipt line checked in the first test: VAT group letter B, product cod 77, department
        // code '2' and cash mapped to register code '1'.
        int tva = insert("insert into tva (casa_marcat, cota) values ('B', 9)");
        int location = insert("insert into locations (name, status, tip) values ('Sala " + tag + "', 1, 1)");
        int table = insert("insert into tables (label, id_locatie, status, virtuala) values ('Masa " + tag + "', " + location + ", 1, 0)");
        int category = insert("insert into categories (label, status) values ('" + section + "', 1)");
        int subcategory = insert("insert into subcategories (label, id_category, id_tva, cod_departament, status) values ('Ciorbe', "
                + category + ", " + tva + ", '2', 1)");
        int productId = insert("insert into products (label, cod, id_subcategory, status) values ('Ciorba " + tag + "', 77, " + subcategory + ", 1)");
        int cash = insert("insert into tip_plata (name, status, is_default, document_de_plata, map_ecr) values ('Numerar " + tag + "', 1, 0, 1, '1')");
        int user = insert("insert into users (name, login, status, virtual) values ('Ospatar', '" + tag + "', 1, 0)");

        Order2 order = orders.createOrder(table, user, false);
        Product product = orders.catalog.getCachedProduct(productId);
        // 2 units at 12.50; the payment below is 25 = 2 x 12.50, so the sale is fully paid.
        PromoItem line = orders.addSaleWithPrice(product, 2, "", order.id, -1, -1, -1, System.currentTimeMillis(), 12.5, "", 0, 12.5);
        orders.saveSale(line, order.user, -1);
        PaymentRepository.getInstance().persistPayment(order, new PaymentEntry2(cash, 25, "1", "Numerar", "", 0));
        return order;
    }

    /**
     * Polls up to 100 x 200 ms (about 20 s) for a non-empty bf.log in the register subfolder,
     * requires it to contain "OK ", then returns bon.txt read as ISO-8859-1 and split on CRLF. If
     * the log never appears, readAllBytes throws and the test fails.
     */
    private static String[] waitForReceipt(String sub) throws Exception {
        File log = new File(new File(dir, sub), "bf.log");
        for (int i = 0; i < 100 && (!log.exists() || log.length() == 0); i++) {
            Thread.sleep(200);
        }
        assertTrue(new String(Files.readAllBytes(log.toPath())).contains("OK "));
        return new String(Files.readAllBytes(new File(new File(dir, sub), "bon.txt").toPath()), "ISO-8859-1").split("\r\n");
    }

    @Test
    public void closedOrderIsPrintedOnTheRegisterChosenFromTheCommandLine() throws Exception {
        String tag = "f" + System.nanoTime();
        register("cashprn.Generic", "main");
        // EcrManager.create picks the driver from -ecrType and finds its settings under the same
        // key register just stored; printing is started before any order is printed.
        EcrManager ecr = EcrManager.create(new String[] {"-ecrType", "cashprn.Generic"}, null);
        orders.ecrPrinter = ecr.ecrHandler;
        ecr.ecrHandler.startPrinting();

        Order2 order = closedOrder(tag, "Bucatarie " + tag);
        orders.printFiscalSeparated(order, true);

        String[] lines = waitForReceipt("main");
        // Expected line built from the sale. 77 is the product cod, the label is cut to its first
        // 12 characters, 2.000 is the quantity, 1250 is the unit price 12.50 in hundredths, and B
        // is the VAT group's casa_marcat letter. The tag makes the label longer than 12, so
        // substring cannot throw.
        assertEquals("cashprn  1;1;1;77;2;" + ("Ciorba " + tag).substring(0, 12) + ";2.000;1250;0;3;1;B", lines[0]);
        assertEquals("cashprn  0;1;1", lines[1]);
    }

    @Test
    public void secondaryRegisterModulePrintsTheOrderOfItsSection() throws Exception {
        String tag = "s" + System.nanoTime();
        // The sale is paid but not yet closed; the close runs below on another thread, right after
        // printing.
        Order2 order = paidSale(tag, "Bar " + tag);
        DatecsDeviceStandIn device = new DatecsDeviceStandIn(0);
        Properties p = new Properties();
        p.setProperty("ecrPort", "tcp=127.0.0.1=" + device.getPort());
        EcrFactory.propertiesCache.put("datecsgen3.Generic", p);
        try {
            new ro.ixsanix.restaurant.modules.secondarydatecs.Module().loadRows(new String[] {"-secondaryEcrType", "datecsgen3.Generic",
                "-secondaryEcrSectii", "Bar " + tag}, new Hashtable<Object, Object>());
            // Loading the module is expected to switch OrderManager's settings printer to the gen3
            // driver and leave one entry in selectedIds for the single section passed.
            assertTrue(orders.settings instanceof ro.ixsanix.ecr.datecsgen3.Generic);
            assertEquals(1, orders.selectedIds.size());

            orders.printFiscalSeparated(order, true); // as the order screens print a paid sale
            // Joined below with a 10 s limit; as a daemon, a close that never returns cannot keep
            // the JVM alive.
            Thread incasat = new Thread(() -> orders.payOrderNow(order)); // and close it right after (TableOrderScreen.closeTableBill)
            incasat.setDaemon(true);
            incasat.start();
            java.util.List<String> got = device.getReceived();
            // Polls up to 100 x 100 ms for the closing request, then checks the whole sequence
            // either way, so a failure message shows everything received.
            for (int i = 0; i < 100 && !got.contains("38:"); i++) {
                Thread.sleep(100);
                got = device.getReceived();
            }
            // the receipt opened, its line (VAT group B, 2 x 12.50), the cash payment (code 1) of 25.00, closed
            String receipt = String.join("|", got);
            // The line name reaches the device upper-cased, hence tag.toUpperCase(). The trailing
            // field is the payment code 1 written directly before 25.00.
            assertTrue(receipt, receipt.startsWith("30:1,0000,1|31:CIORBA " + tag.toUpperCase()) && receipt.contains("\tB12.50*2.000|35:")
                    && receipt.endsWith("\t125.00|38:"));
            incasat.join(10000);
            assertFalse("Incasat waits on the order's row", incasat.isAlive());
            // The order row is expected to hold status 4 once payOrderNow has finished.
            assertEquals("4", ServerTestFixture.query("select status from orders where id = ?", order.id));
        } finally {
            device.close();
            new File("_datecs_gen3_persistent_product_list").delete(); // the driver keeps the products it sent in the program's folder
            // Restores the shared OrderManager fields, so later tests print to the dummy printer
            // with no section filter.
            orders.settings = new DummyEcrPrinter();
            orders.selectedIds.clear();
            orders.filterEnabled = false;
        }
    }
}
