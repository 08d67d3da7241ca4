/*
 * Runs the meniupda web pages on an embedded Jetty server against the database and walks a
 * waiter's session through them with plain HTTP requests. The test inserts two locations with
 * tables, a category, a subcategory, a priced product and a waiter user, and copies the module's
 * pages into the working directory. It then logs in, lists the locations and tables, takes a
 * table, navigates the menu, adds the product twice and confirms. The saved order is checked with
 * SQL, and the finally block stops the server and deletes every inserted row, children first.
 */
package ro.ixsanix.restaurant.meniupda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Date;

import org.junit.Test;
import org.mortbay.jetty.Server;

import unnamed.DoubleValues;
import unnamed.PriceManager;
import unnamed.ProductCatalog;
import unnamed.ServerTestFixture;

/**
 * The handheld browser menu (meniupda module on the program's web server): a waiter logs in,
 * is shown the locations that have tables, lists the tables of a location, takes a table, browses the menu, adds a product and sends the
 * order, which is saved on the table's order.
 */
public class MeniuPdaServletsTest {

    /**
     * Port of the Jetty server, picked free before it starts.
     */
    private int port;
    /**
     * The name=value part of the session cookie, sent on every later request so all the pages
     * share one session.
     */
    private String cookie;

    /** Requests a page in the waiter's session; returns "-> target" for a redirect, else the page. */
    private String get(String path) throws Exception {
        HttpURLConnection h = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/meniupda/" + path).openConnection();
        // Redirects are not followed, so a 302 target can be returned as "-> page".
        h.setInstanceFollowRedirects(false);
        if (cookie != null) {
            h.setRequestProperty("Cookie", cookie);
        }
        if (h.getHeaderField("Set-Cookie") != null) {
            // Keeps only the part before the first ';', which drops attributes such as the path.
            cookie = h.getHeaderField("Set-Cookie").split(";")[0];
        }
        if (h.getResponseCode() == 302) {
            // Strips everything up to /meniupda/, so a Location ending in /meniupda/locatii
            // returns "-> locatii".
            return "-> " + h.getHeaderField("Location").replaceAll(".*/meniupda/", "");
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = h.getInputStream()) {
            byte[] b = new byte[1024];
            // Reads until read returns 0 or -1.
            for (int n; (n = in.read(b)) > 0;) {
                body.write(b, 0, n);
            }
        }
        return body.toString("UTF-8");
    }

    @Test
    public void waiterLogsInTakesATableAndSendsAnOrder() throws Exception {
        Connection c = ServerTestFixture.start("meniupda", "entityName=Restaurant Test");
        // Copies the module's pages from webapps/meniupda into the same path under the working
        // directory.
        File pages = new File(System.getProperty("user.dir"), "webapps/meniupda");
        pages.mkdirs();
        for (File f : new File("webapps/meniupda").listFiles(File::isFile)) {
            Files.copy(f.toPath(), new File(pages, f.getName()).toPath());
        }
        String tag = "m" + System.nanoTime();
        int location = ServerTestFixture.insert(c, "insert into locations (name, cod, status, tip) values ('Sala " + tag + "', '" + tag + "', 1, 1)");
        int table = ServerTestFixture.insert(c, "insert into tables (label, id_locatie, status, virtuala) values ('Masa " + tag + "', " + location + ", 1, 0)");
        // A second location with one table, so the locations page must list both links.
        int terrace = ServerTestFixture.insert(c, "insert into locations (name, cod, status, tip) values (?, ?, 1, 1)", "Terasa " + tag, "t" + tag);
        ServerTestFixture.insert(c, "insert into tables (label, id_locatie, status, virtuala) values ('T1', ?, 1, 0)", terrace);
        int category = ServerTestFixture.insert(c, "insert into categories (label, status) values ('Bar " + tag + "', 1)");
        int subcategory = ServerTestFixture.insert(c, "insert into subcategories (label, id_category, status) values ('Cafea', " + category + ", 1)");
        int product = ServerTestFixture.insert(c, "insert into products (label, sync_uuid, id_subcategory, status) values ('Espresso " + tag
                + "', '" + tag + "', " + subcategory + ", 1)");
        int user = ServerTestFixture.insert(c, "insert into users (name, login, password, status, virtual) values ('Ospatar', '" + tag + "', 'pda', 1, 0)");
        c.commit();
        ServerTestFixture.joinOrders();
        // The product's price is 7.5 and takes effect an hour in the past, so it applies to the
        // order.
        PriceManager.getInstance().insertPrices(ProductCatalog.getInstance().getCachedProduct(product), new DoubleValues(7.5), new Date(System.currentTimeMillis() - 3600000L));
        c.commit();
        port = ServerTestFixture.freePort();
        Server server = ServerTestFixture.jetty(port);
        ServerTestFixture.load("meniupda", server);
        ServerTestFixture.startJetty(server);
        try {
            assertTrue(get("login").contains("name=\"passw\""));
            // Valid credentials redirect to the locations page.
            assertEquals("-> locatii", get("login?action=login&user=" + tag + "&passw=pda"));
            String locations = get("locatii");
            assertTrue(locations, locations.contains("mese?idLocatie=" + location + "\">Sala " + tag + "</a>")
                    && locations.contains("mese?idLocatie=" + terrace + "\">Terasa " + tag + "</a>"));
            String tables = get("mese?idLocatie=" + location);
            assertTrue(tables, tables.contains("masa?idMasa=" + table + "\">Masa " + tag + "</a>"));

            // Blocking the table redirects back to that table's page.
            assertEquals("-> masa?idMasa=" + table, get("masa?action=block&idMasa=" + table + "&passw=1234"));
            // Level 1 with the category's id lists its subcategories as links.
            String menu = get("masa?action=navigate&level=1&idItem=" + category);
            assertTrue(menu, menu.contains("idItem=" + subcategory + "\">Cafea</a>"));
            get("masa?action=addProduct&idProduct=" + product);
            get("masa?action=addProduct&idProduct=" + product);
            String pending = get("masa?action=verifica");
            assertTrue(pending, pending.contains("Espresso " + tag));
            // Confirming sends the pending lines and redirects to the check page.
            assertEquals("-> masa?action=verifica", get("masa?action=confirma"));

            ResultSet rs = c.createStatement().executeQuery("select o.id_user, s.quantity_float from orders o join sales s on s.id_order = o.id"
                    + " where o.id_table = " + table + " and s.id_product = " + product);
            c.commit();
            assertTrue(rs.next());
            assertEquals(user, rs.getInt(1));
            // Adding the same product twice is expected as one sale line with quantity 2, under
            // the waiter who took the table.
            assertEquals(2, rs.getDouble(2), 1e-9);
        } finally {
            // The server is stopped before the deletes. Rows are deleted in dependency order:
            // sales before orders, products before subcategories and categories, tables before
            // locations.
            server.stop();
            String orders = "(select id from orders where id_table = " + table + ")";
            c.createStatement().execute("delete from sales where id_order in " + orders);
            c.createStatement().execute("delete from orders where id_table = " + table);
            c.createStatement().execute("delete from users where id = " + user);
            // These attribute rows are keyed by the product's sync_uuid, which is the tag.
            c.createStatement().execute("delete from generic_attributes_values_products where referred_id = '" + tag + "'");
            c.createStatement().execute("delete from products where id = " + product);
            c.createStatement().execute("delete from subcategories where id = " + subcategory);
            c.createStatement().execute("delete from categories where id = " + category);
            c.createStatement().execute("delete from tables where id = " + table);
            ServerTestFixture.update("delete from tables where id_locatie = ?", terrace);
            ServerTestFixture.update("delete from locations where id in (?, ?)", location, terrace);
            c.commit();
        }
    }
}
