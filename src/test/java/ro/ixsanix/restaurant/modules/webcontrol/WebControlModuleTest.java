/*
 * Starts the server fixture with the webcontrol module and a Jetty server on a free port, copies
 * the control page's two templates into the working directory, inserts a waiter and an order
 * closed now, then requests the control page with a new reprint window. It checks both the stored
 * setting and the order listed with its waiter. The second test sorts two orders with
 * StopTimeComparator directly. Inserted rows are deleted and the server stopped in finally, so a
 * failed assertion leaves no test data behind.
 */
package ro.ixsanix.restaurant.modules.webcontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.util.Arrays;
import java.util.Collections;
import java.util.Vector;

import org.junit.Test;
import org.mortbay.jetty.Server;

import unnamed.AppConfig3;
import unnamed.Order2;
import unnamed.ServerTestFixture;
import unnamed.StopTimeComparator;

/**
 * The webcontrol module, loaded by name onto the program's web server: the control page sets the
 * reprint window and lists the orders closed within it with their waiter.
 */
public class WebControlModuleTest {

    @Test
    public void controlPageSetsTheReprintWindowAndListsOrdersClosedInIt() throws Exception {
        Connection c = ServerTestFixture.start("webcontrol");
        // The module reads its templates from webapps/webcontrol under user.dir, so they are
        // copied there from the relative webapps/webcontrol path.
        File pages = new File(System.getProperty("user.dir"), "webapps/webcontrol");
        pages.mkdirs();
        for (String name : new String[] { "frame.html", "order.txt" }) {
            Files.copy(new File("webapps/webcontrol", name).toPath(), new File(pages, name).toPath());
        }
        int port = ServerTestFixture.freePort();
        Server server = ServerTestFixture.jetty(port);
        ServerTestFixture.load("webcontrol", server);
        ServerTestFixture.startJetty(server);

        // The nanoTime suffix makes the login unique to this run, so the page check can only match
        // this waiter.
        String tag = "w" + System.nanoTime();
        int user = ServerTestFixture.insert(c, "insert into users (name, login, status, virtual) values ('Ospatar', '" + tag + "', 1, 0)");
        // Opened and closed at now(), so the order falls inside the 45-minute window requested
        // below.
        int order = ServerTestFixture.insert(c, "insert into orders (id_table, id_user, status, fiscal, protocol, opendate, closedate)"
                + " values (0, " + user + ", 4, 'false', 'false', now(), now())");
        // Committed before the request, so code reading through another connection can see both
        // rows.
        c.commit();
        try {
            // One request both sets the window to 45 minutes and returns the page that lists the
            // orders.
            String page = ServerTestFixture.get("http://127.0.0.1:" + port + "/webcontrol/control?action=minutes&value=45");
            assertEquals(45, AppConfig3.getInstance().ordersReprintableMinutes);
            // The login is matched with a space on each side, so a longer login that merely
            // contains the tag does not count; the order shows as an id= attribute followed by a
            // quote.
            assertTrue(page, page.contains(" " + tag + " "));
            assertTrue(page, page.contains("id=" + order + "\""));
        } finally {
            c.createStatement().execute("delete from orders where id = " + order);
            c.createStatement().execute("delete from users where id = " + user);
            c.commit();
            server.stop();
        }
    }

    /** The control page lists the orders latest closed first. */
    @Test
    public void ordersAreListedLatestClosedFirst() {
        Order2 earlier = new Order2(1, 0, 0);
        earlier.stopTime = 1000;
        Order2 later = new Order2(2, 0, 0);
        later.stopTime = 2000;
        Vector orders = new Vector(Arrays.asList(earlier, later));
        // Later stop time first: 2000 sorts before 1000.
        Collections.sort(orders, new StopTimeComparator()); // as the page sorts the recent orders
        assertEquals(Arrays.asList(later, earlier), orders);
    }
}
