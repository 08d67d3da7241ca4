package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.ServerTestFixture.insert;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Paths;
import java.sql.Timestamp;
import java.util.Properties;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

import ro.ixsanix.ecr.datecs.nativeImpl.Bon;
import ro.ixsanix.nomenclatura.Product;

/**
 * The Datecs MP55 driver chosen by -ecrType prints a closed order's fiscal receipt over a serial line
 * (the RXTX library, on a pty made by socat) to the register stand-in: the item with its department,
 * group and VAT letter, then the payment; the receipt and Z numbers the register answered are kept
 * with the order in the driver's feedback list.
 */
public class NewMP55DriverTest {

    private Mp55RegisterStandIn register;
    private String port;

    /**
     * Runs before and after each test; with no register yet, only the persisted product list is
     * removed.
     */
    @Before
    @After
    public void cleanUp() throws Exception {
        if (register != null) {
            register.close();
            // Removes the RXTX lock file for the port, so a later run can open the same device.
            new File("/var/lock/LCK.." + new File(port).getName()).delete();
            register = null;
            DatabaseManager.getInstance().rollback();
            OrderManager.getInstance().ecrPrinter = new DummyEcrPrinter();
        }
        new File("_datecs_gen1_persistent_product_list").delete();
    }

    @Test
    public void closedOrderIsPrintedOnTheRegisterAndItsNumberKept() throws Exception {
        Assume.assumeTrue(new File("/usr/bin/socat").canExecute());
        ServerTestFixture.start("mp55");
        // Takes the first /dev/ttySn from 40 up that does not exist; NOFOLLOW_LINKS makes a
        // dangling link count as taken.
        for (int n = 40; port == null || Files.exists(Paths.get(port), LinkOption.NOFOLLOW_LINKS); n++) {
            port = "/dev/ttyS" + n;
        }
        register = new Mp55RegisterStandIn(port, 41, 3);
        Properties p = new Properties();
        p.setProperty("ecrPort", port);
        p.setProperty(ConfigKey.SERIAL_TYPE.toString(), "RxTx");
        // Must be in the cache before EcrManager.create looks up the driver by this name.
        EcrFactory.propertiesCache.put("datecs.NewMP55", p);
        EcrManager ecr = EcrManager.create(new String[] {"-ecrType", "datecs.NewMP55"}, null);
        OrderManager orders = OrderManager.getInstance();
        orders.ecrPrinter = ecr.ecrHandler;
        ecr.ecrHandler.startPrinting();

        // At most five digits, so the tagged name still fits the 22 characters of the register
        // line.
        String tag = "m" + System.nanoTime() % 100000;
        int tva = insert("insert into tva (casa_marcat, cota) values ('B', 9)");
        int location = insert("insert into locations (name, status, tip) values (?, 1, 1)", "Sala " + tag);
        int table = insert("insert into tables (label, id_locatie, status, virtuala) values (?, ?, 1, 0)", "Masa " + tag, location);
        int category = insert("insert into categories (label, status) values (?, 1)", "Bar " + tag);
        int subcategory = insert("insert into subcategories (label, id_category, id_tva, cod_departament, status) values ('Ciorbe', ?, ?, '2', 1)", category, tva);
        int productId = insert("insert into products (label, cod, id_subcategory, status) values (?, 77, ?, 1)", "Ciorba " + tag, subcategory);
        int cash = insert("insert into tip_plata (name, status, is_default, document_de_plata, map_ecr) values (?, 1, 0, 1, '1')", "Numerar " + tag);
        int user = insert("insert into users (name, login, status, virtual) values ('Ospatar', ?, 1, 0)", tag);
        Order2 order = orders.createOrder(table, user, false);
        Product product = orders.catalog.getCachedProduct(productId);
        orders.saveSale(orders.addSaleWithPrice(product, 2, "", order.id, -1, -1, -1, System.currentTimeMillis(), 12.5, "", 0, 12.5), order.user, -1);
        PaymentRepository.getInstance().persistPayment(order, new PaymentEntry2(cash, 25, "1", "Numerar", "", 0));
        orders.payOrder(order, new Timestamp(System.currentTimeMillis()));
        orders.printFiscalSeparated(order, true);

        Bon kept = null;
        // Polls every 100 ms for about 10 seconds, rereading the whole list each time; the last
        // entry for the order wins.
        for (int i = 0; i < 100 && kept == null; i++) {
            Thread.sleep(100);
            for (Object o : ReceiptManager.readList(new File(FileHelper.getUserDir(), "_datecs_gen1_persistent_feedback_list").getPath())) {
                kept = ((Bon) o).getIdOrder() == order.id ? (Bon) o : kept;
            }
        }
        assertEquals(2, register.lines.size());
        // The name is upper-cased and padded to 22 characters, the price 12.5 is written as 12.50,
        // and B is the casa_marcat letter of the subcategory's tva row.
        assertEquals("L;1;" + String.format("%-22s", ("CIORBA " + tag).toUpperCase()) + ";12.50;2;2;1;B;0;0;", register.lines.get(0));
        // The 25.00 paid in cash, which is 2 × 12.5.
        assertEquals("E;1;25.00;;;;", register.lines.get(1));
        assertTrue(kept != null);
        assertEquals("42", kept.getCasaBon());
        assertEquals("3", kept.getCasaZ());
        assertEquals(BonStatus.BON_SELLED_NORMALLY, kept.getCasaExplain());
    }
}
