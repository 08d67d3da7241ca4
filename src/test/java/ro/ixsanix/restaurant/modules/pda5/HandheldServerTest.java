/*
 * Talks to the pda5 handheld server as a handheld would. The module is loaded on a free port and a
 * socket is opened with retries; serialized message objects are then written one at a time through
 * send, each followed by reading its reply object. The first test sends an unknown login, a ping
 * and a table refresh. The second creates a room, table, section, VAT rate, product and waiter,
 * prices the product, logs in, decodes the catalogue and places, bills and pays an order, then
 * checks the order in the database and deletes every row it made. Requests and replies strictly
 * alternate on one stream pair.
 */
package ro.ixsanix.restaurant.modules.pda5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Base64;
import java.util.Scanner;
import java.util.zip.GZIPInputStream;

import org.junit.BeforeClass;
import org.junit.Test;

import ro.prinezo.android.foodpda.beans.BonMarcaj;
import ro.prinezo.android.foodpda.beans.Sale;
import ro.prinezo.android.foodpda.messages.IncasatMessage;
import ro.prinezo.android.foodpda.messages.IncasatReply;
import ro.prinezo.android.foodpda.messages.LoginMessage;
import ro.prinezo.android.foodpda.messages.LoginReply;
import ro.prinezo.android.foodpda.messages.MarcajMessage;
import ro.prinezo.android.foodpda.messages.MarcajReply;
import ro.prinezo.android.foodpda.messages.NotaMessage;
import ro.prinezo.android.foodpda.messages.NotaReply;
import ro.prinezo.android.foodpda.messages.PingMessage;
import ro.prinezo.android.foodpda.messages.PingReply;
import ro.prinezo.android.foodpda.messages.ReadDataMessage;
import ro.prinezo.android.foodpda.messages.ReadDataReply;
import ro.prinezo.android.foodpda.messages.RefreshTableMessage;
import ro.prinezo.android.foodpda.messages.RefreshTableReply;

import unnamed.DoubleValues;
import unnamed.PriceManager;
import unnamed.ProductCatalog;
import unnamed.ServerTestFixture;

/**
 * The handheld server of the pda5 module: a handheld connects to its port and exchanges serialized
 * messages; an unknown user is refused, a ping is answered and the open tables are listed; a waiter
 * logs in, downloads the catalogue of the section named by -sectii (the products export, gzipped and
 * Base64), sends an order for a table, has the bill printed and takes the payment.
 */
public class HandheldServerTest {

    /**
     * Fixture connection shared by both tests, for setup inserts, the final check query and
     * cleanup.
     */
    private static Connection c;

    @BeforeClass
    public static void connect() throws Exception {
        // Runs once before any test loads the module, together with joinOrders on the next line.
        c = ServerTestFixture.start("pda5");
        ServerTestFixture.joinOrders();
    }

    /** Loads the pda5 module by name on a free port, with the sections named (all when empty), and connects to it as a handheld. */
    private static Socket open(String sectii) throws Exception {
        int port = ServerTestFixture.freePort();
        // Each call loads a new module on its own port, so the two tests never talk to the same
        // server.
        ServerTestFixture.load("pda5", null, "-pda4serverport", String.valueOf(port), "-sectii", sectii);
        Socket socket = null;
        // Up to 50 attempts 100 ms apart, about 5 s, because the server may not yet be listening
        // when load returns; socket stays null if every attempt fails, which the assertion
        // reports.
        for (int i = 0; i < 50 && socket == null; i++) {
            try {
                socket = new Socket("127.0.0.1", port);
            } catch (java.io.IOException e) {
                Thread.sleep(100);
            }
        }
        assertNotNull("handheld server not listening", socket);
        // A 20 s read timeout, so a server that never replies fails the test instead of hanging
        // it.
        socket.setSoTimeout(20000);
        return socket;
    }

    /**
     * Writes one message and blocks for exactly one reply; without the flush the object could stay
     * in the stream buffer and the read would wait until the timeout.
     */
    private static Object send(ObjectOutputStream out, ObjectInputStream in, Object message) throws Exception {
        out.writeObject(message);
        out.flush();
        return in.readObject();
    }

    @Test
    public void handheldLogsInPingsAndListsTables() throws Exception {
        try (Socket socket = open("")) {
            // The output stream is created and flushed before the input stream, because
            // ObjectInputStream's constructor blocks until it reads the peer's stream header; if
            // both sides opened input first, each would wait on the other.
            ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
            out.flush();
            ObjectInputStream in = new ObjectInputStream(socket.getInputStream());

            // A login that cannot exist must be refused with waiter id -1.
            LoginReply login = (LoginReply) send(out, in, new LoginMessage("no-such-user-" + System.nanoTime(), "wrong"));
            assertEquals(-1, login.getIdWaiter());
            assertTrue(send(out, in, new PingMessage()) instanceof PingReply);
            // Only non-null is checked, since which tables exist depends on the database.
            assertNotNull(((RefreshTableReply) send(out, in, new RefreshTableMessage())).getTables());
        }
    }

    @Test
    public void waiterSendsAnOrderGetsTheBillAndPays() throws Exception {
        String tag = "p" + System.nanoTime();
        // Every label carries the tag, so the section named in -sectii and the catalogue check
        // match only this run's rows.
        int location = ServerTestFixture.insert(c, "insert into locations (name, cod, status, tip) values ('Sala " + tag + "', '" + tag + "', 1, 1)");
        int table = ServerTestFixture.insert(c, "insert into tables (label, id_locatie, status, virtuala) values ('Masa " + tag + "', " + location + ", 1, 0)");
        int category = ServerTestFixture.insert(c, "insert into categories (label, status) values ('Bar " + tag + "', 1)");
        // The new VAT row is attached to the subcategory below, so the product sold in this test
        // has a VAT rate.
        int tva = ServerTestFixture.insert(c, "insert into tva (casa_marcat, cota) values ('A', 19)");
        int subcategory = ServerTestFixture.insert(c, "insert into subcategories (label, id_category, id_tva, status) values ('Cafea', " + category + ", " + tva + ", 1)");
        int product = ServerTestFixture.insert(c, "insert into products (label, short_label, id_subcategory, status, uz_intern) values ('Espresso " + tag + "', 'Espresso', " + subcategory + ", 1, 0)");
        // The waiter logs in with the tag and password pda, the values the LoginMessage sends
        // below.
        int user = ServerTestFixture.insert(c, "insert into users (name, login, password, status, virtual) values ('Ospatar', '" + tag + "', 'pda', 1, 0)");
        // Committed so the rows are stored before the price is set and the server reads the
        // catalogue.
        c.commit();
        PriceManager.getInstance().updatePrice(ProductCatalog.getInstance().getCachedProduct(product), new DoubleValues(7.5));
        // Waits until the new price is current; otherwise the catalogue might not yet show 7.50.
        ServerTestFixture.awaitPrice(product);
        // -sectii names only this run's section, so the downloaded catalogue holds this product.
        try (Socket socket = open("Bar " + tag)) {
            ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
            out.flush();
            ObjectInputStream in = new ObjectInputStream(socket.getInputStream());

            assertEquals(user, ((LoginReply) send(out, in, new LoginMessage(tag, "pda"))).getIdWaiter());
            String data = ((ReadDataReply) send(out, in, new ReadDataMessage())).getData();
            // The catalogue arrives as Base64 of gzipped text; it is decoded, unzipped and read
            // whole, because the \A delimiter makes next() return everything.
            String catalogue = new Scanner(new GZIPInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(data))), "UTF-8").useDelimiter("\\A").next();
            // The price is exported with two decimals, so 7.5 reads 7.50.
            assertTrue(catalogue, catalogue.contains("label=\"Espresso " + tag + "\" pret=\"7.50\""));
            BonMarcaj bon = new BonMarcaj(user, table);
            Sale sale = new Sale(product, "Espresso", 7.5f, 0, 0, -1, "");
            // Two units, which the final query must sum to 2.
            sale.setCantitateNoua(2);
            bon.addSale(sale);
            // The order for the table goes as one receipt with one sale; the reply must be ok and
            // return that sale.
            MarcajReply marcaj = (MarcajReply) send(out, in, new MarcajMessage(bon));
            assertTrue(marcaj.getError(), marcaj.isOk());
            assertEquals(1, marcaj.getSales().size());
            NotaReply bill = (NotaReply) send(out, in, new NotaMessage(table, user));
            assertTrue(bill.getError(), bill.isOk());
            // Taking the payment closes the order, which the query below checks through closedate.
            IncasatReply paid = (IncasatReply) send(out, in, new IncasatMessage(table, user, false));
            assertTrue(paid.getError(), paid.isOk());

            // Grouped per order: a single row means one order for this table and waiter, closed
            // and holding 2 units.
            ResultSet rs = c.createStatement().executeQuery("select o.closedate is not null, sum(s.quantity_float) from orders o"
                    + " join sales s on s.id_order = o.id where o.id_table = " + table + " and o.id_user = " + user + " group by o.id");
            assertTrue(rs.next());
            assertTrue(rs.getBoolean(1));
            assertEquals(2, rs.getDouble(2), 1e-9);
            c.commit();
        } finally {
            // Cleanup runs whatever the outcome and deletes children before parents: payments and
            // sales before orders, then user, product, subcategory, VAT, category, table and room,
            // so no reference blocks a delete.
            String orders = "(select id from orders where id_table = " + table + ")";
            c.createStatement().execute("delete from rest_incasari where id_order in " + orders);
            c.createStatement().execute("delete from sales where id_order in " + orders);
            c.createStatement().execute("delete from orders where id_table = " + table);
            c.createStatement().execute("delete from users where id = " + user);
            c.createStatement().execute("delete from products where id = " + product);
            c.createStatement().execute("delete from subcategories where id = " + subcategory);
            c.createStatement().execute("delete from tva where id = " + tva);
            c.createStatement().execute("delete from categories where id = " + category);
            c.createStatement().execute("delete from tables where id = " + table);
            c.createStatement().execute("delete from locations where id = " + location);
            c.commit();
        }
    }
}
