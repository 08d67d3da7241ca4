package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static unnamed.ServerTestFixture.insert;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Vector;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The native online link answers the register's product requests from the product cache, filled
 * from the database (active products, with their department and VAT code); an unknown barcode is
 * refused and reported to the log window (event 501).
 */
public class NativeOnlineProductsTest {

    @BeforeClass
    public static void connect() throws Exception {
        ServerTestFixture.start("ecr-db");
        ResultSet rs = ConnectionFactory.getInstance().connection.createStatement()
                .executeQuery("select to_regclass('products') is not null and to_regclass('subcategories') is not null");
        rs.next();
        Assume.assumeTrue(rs.getBoolean(1));
    }

    /** A bread category (department 3, VAT group B) in its section. */
    private static int bread(Connection c) throws Exception {
        return insert(c, "insert into subcategories (label, cod_departament, id_tva, id_category, status) values (?, ?, ?, ?, 1)", "Paine", "3",
                insert(c, "insert into tva (casa_marcat, cota) values (?, ?)", "B", 9.0), insert(c, "insert into categories (label, status) values (?, 1)", "Brutarie"));
    }

    @Test
    public void registerAsksForBarcodeAndGetsProductFromCache() throws Exception {
        Connection c = ConnectionFactory.getInstance().connection;
        String barcode = "59" + System.nanoTime() % 100000000000L;
        int sub = bread(c);
        int product = insert(c, "insert into products (label, cod_bare, id_subcategory, status) values (?, ?, ?, 1)", "Chifla", barcode, sub);
        insert(c, "insert into products (label, cod_bare, id_subcategory, status) values (?, ?, ?, 0)", "Veche", barcode + "9", sub);
        if (!c.getAutoCommit()) {
            c.commit();
        }

        final Vector<Object> messages = new Vector<Object>();
        ProductCache.getInstance().addObjectListener(new Callback() {
            public void handle(Object changed) {
                messages.add(changed);
            }
        }, 501);
        // the module as AppLauncher.loadModules loads it (-modules nativeonline); no register on the port here
        new ro.ixsanix.restaurant.modules.nativeonline.Module().loadRows(
                new String[] {"-nativeonlineParams", "/dev/ttyS59=4800=1=casier1=eager"}, new java.util.Hashtable<Object, Object>());
        ProductCache cache = ProductCache.getInstance();

        Receipt3 receipt = new Receipt3(cache, 1, 1);
        RegisterProduct found = receipt.getProductData(barcode, 1, "000000");
        assertEquals(product, found.productId);
        assertEquals("CHIFLA", found.name.trim());
        assertEquals("3", found.department);
        assertEquals("B", found.tvaGroup);
        assertEquals(String.valueOf(sub), found.group);

        try {
            receipt.getProductData(barcode + "9", 1, "000000");
            fail("an inactive product must not be sold");
        } catch (CodedException expected) {
            assertTrue(messages.lastElement().toString().contains(barcode + "9"));
        }
    }

    /**
     * The module's screen, opened by its class name: the cache's messages show in its text area, and
     * "Reincarca produse", once confirmed, loads a product added after the start.
     */
    @Test
    public void screenShowsTheRegistersMessagesAndReloadsTheProducts() throws Exception {
        DataSource module = new ro.ixsanix.restaurant.modules.nativeonline.Module();
        module.loadRows(new String[] {"-nativeonlineParams", "/dev/ttyS58=4800=1=casier1=eager"}, new java.util.Hashtable<Object, Object>());
        if (SwingUtils.mainFrame == null) {
            SwingUtils.mainFrame = new javax.swing.JFrame("Dever"); // the main window the screen is shown in
        }
        final ModulePanel screen = (ModulePanel) Class.forName(((KeyValue) module.getRows().iterator().next()).key).newInstance();
        javax.swing.SwingUtilities.invokeAndWait(() -> screen.doStuff());
        Connection c = ConnectionFactory.getInstance().connection;
        String barcode = "58" + System.nanoTime() % 100000000000L;
        int product = insert(c, "insert into products (label, cod_bare, id_subcategory, status) values (?, ?, ?, 1)", "Corn", barcode, bread(c));
        if (!c.getAutoCommit()) {
            c.commit();
        }
        Receipt3 receipt = new Receipt3(ProductCache.getInstance(), 1, 1);
        try {
            receipt.getProductData(barcode, 1, "000000");
            fail("not in the cache before the reload");
        } catch (CodedException expected) {
            javax.swing.SwingUtilities.invokeAndWait(() -> { });
            assertTrue(ro.ixsanix.restaurant.modules.nativeonline.gui.NativeOnlineMain.getMessages(
                    (ro.ixsanix.restaurant.modules.nativeonline.gui.NativeOnlineMain) screen).getText().contains(barcode));
        }
        // the confirmation is answered "yes" as the user answers it
        Thread yes = ServerTestFixture.answerYes();
        SwingUtils.interactive = false; // the dialog shows on the display
        javax.swing.SwingUtilities.invokeAndWait(() -> {
            for (java.awt.Component b : screen.getComponents()) {
                if (b instanceof javax.swing.JButton && "Reincarca produse".equals(((javax.swing.JButton) b).getText())) {
                    ((javax.swing.JButton) b).doClick();
                }
            }
        });
        yes.interrupt();
        SwingUtils.interactive = true;
        assertEquals(product, receipt.getProductData(barcode, 1, "000000").productId);
    }
}
