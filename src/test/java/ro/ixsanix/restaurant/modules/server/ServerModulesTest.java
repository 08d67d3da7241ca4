package ro.ixsanix.restaurant.modules.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.util.Date;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;
import org.mortbay.http.HttpContext;
import org.mortbay.jetty.Server;

import ro.ixsanix.restaurant.modules.productbarcodeclient.ProductBarcodeClientLogic;
import ro.ixsanix.restaurant.modules.productbarcodeserver.ProductBarcodeBean;
import unnamed.DoubleValues;
import unnamed.EventMessage;
import unnamed.EventType;
import unnamed.OrderManager;
import unnamed.PriceManager;
import unnamed.ProductCatalog;
import unnamed.PromoItem;
import unnamed.ServerTestFixture;

/**
 * The server modules loaded by name as the program loads them: server, pda and paging put their
 * web applications on the program's web server, remote adds nothing, and salepicture takes a
 * picture (runs its command) for each sale added, naming the file on the sale line; a till with
 * productbarcodeclient looks a scanned barcode up on the productbarcodeserver module's server.
 */
public class ServerModulesTest {

    private static Connection c;

    @BeforeClass
    public static void connect() throws Exception {
        c = ServerTestFixture.start("servermodules");
    }

    @Test
    public void modulesMountTheirWebAppsAndSalePictureNamesTheSale() throws Exception {
        Assume.assumeTrue(new File("/usr/bin/touch").exists());
        File pictures = Files.createTempDirectory("pictures").toFile();
        Server server = ServerTestFixture.jetty(ServerTestFixture.freePort());
        for (String name : new String[] { "server", "remote", "paging", "pda", "salepicture" }) {
            ServerTestFixture.load(name, server, "-takePictureCommand", "/usr/bin/touch " + pictures.getPath() + "/{0}", "-pictureExtension", "jpg");
        }
        Set<String> paths = new HashSet<String>();
        for (HttpContext context : server.getContexts()) {
            paths.add(context.getContextPath());
        }
        assertEquals(new HashSet<String>(Arrays.asList("/lib", "/paging", "/pda")), paths);

        PromoItem sale = new PromoItem();
        sale.type = 42;
        sale.createdAt = System.currentTimeMillis();
        OrderManager.getInstance().notifyListeners2(new EventMessage(EventType.SALE_ADDED, sale));
        assertTrue(String.valueOf(sale.reference), sale.reference != null && sale.reference.endsWith("_42.jpg"));
        assertTrue(new File(pictures, sale.reference).exists());
    }

    @Test
    public void barcodeClientLooksUpAProductOnTheBarcodeServer() throws Exception {
        String tag = "b" + System.nanoTime();
        int category = ServerTestFixture.insert(c, "insert into categories (label, status) values ('Bar " + tag + "', 1)");
        int subcategory = ServerTestFixture.insert(c, "insert into subcategories (label, id_category, status) values ('Cafea', " + category + ", 1)");
        int product = ServerTestFixture.insert(c, "insert into products (label, sync_uuid, id_subcategory, status) values ('Espresso " + tag
                + "', '" + tag + "', " + subcategory + ", 1)");
        ServerTestFixture.insert(c, "insert into products_barcodes (barcode, id_product) values (?, ?)", tag, product);
        c.commit();
        try {
            ServerTestFixture.joinOrders();
            PriceManager.getInstance().insertPrices(ProductCatalog.getInstance().getCachedProduct(product), new DoubleValues(6.5), new Date(System.currentTimeMillis() - 3600000L));
            c.commit();
            String port = String.valueOf(ServerTestFixture.freePort());
            ServerTestFixture.load("productbarcodeserver", null, "-gsonserverbarcodeport", port);
            ServerTestFixture.load("productbarcodeclient", null, "-gsonclientbarcodeip", "127.0.0.1", "-gsonclientbarcodeport", port);

            List<ProductBarcodeBean> found = ProductBarcodeClientLogic.getInstance().lookupBarcode(tag);
            assertEquals(1, found.size());
            assertEquals("Espresso " + tag, found.get(0).getNumeProdus());
            assertEquals(6.5, found.get(0).getPret(), 1e-9);
        } finally {
            c.createStatement().execute("delete from products_barcodes where id_product = " + product);
            c.createStatement().execute("delete from generic_attributes_values_products where referred_id = '" + tag + "'");
            c.createStatement().execute("delete from products where id = " + product);
            c.createStatement().execute("delete from subcategories where id = " + subcategory);
            c.createStatement().execute("delete from categories where id = " + category);
            c.commit();
        }
    }
}
