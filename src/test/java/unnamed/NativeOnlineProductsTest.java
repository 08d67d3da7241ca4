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

    @Test
    public void registerAsksForBarcodeAndGetsProductFromCache() throws Exception {
        Connection c = ConnectionFactory.getInstance().connection;
        String barcode = "59" + System.nanoTime() % 100000000000L;
        int tva = insert(c, "insert into tva (casa_marcat, cota) values (?, ?)", "B", 9.0);
        int sub = insert(c, "insert into subcategories (label, cod_departament, id_tva, status) values (?, ?, ?, 1)", "Paine", "3", tva);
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
        Product6 found = receipt.getProductData(barcode, 1, "000000");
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
        // its subcategory has no category, which other screens (ArticoleReport) don't expect: removed with its rows
        ServerTestFixture.update("delete from products where id_subcategory = ?", sub);
        ServerTestFixture.update("delete from subcategories where id = ?", sub);
        ServerTestFixture.update("delete from tva where id = ?", tva);
        DatabaseManager.getInstance().commit();
    }
}
