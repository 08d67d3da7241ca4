/*
 * Seeds one of each row a tablet order needs, all tagged with a per-run value, starts the tablet
 * server module on a free port, and talks to it through a local gsonrmi client whose Tablet object
 * receives every callback. The call helper sends one method, waits for its answer and fails on an
 * error, so the calls run strictly one after another. Each step is checked by querying the same
 * connection that seeded the data. A finally block deletes every seeded and written row whether or
 * not the assertions pass.
 */
package ro.prinezo.android.foodtablet.gsonserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.net.InetSocketAddress;
import java.net.URI;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import com.google.code.gsonrmi.Parameter;
import com.google.code.gsonrmi.RpcError;
import com.google.code.gsonrmi.annotations.RMI;
import com.google.code.gsonrmi.serializer.ExceptionSerializer;
import com.google.code.gsonrmi.serializer.ParameterSerializer;
import com.google.code.gsonrmi.transport.Route;
import com.google.code.gsonrmi.transport.Transport;
import com.google.code.gsonrmi.transport.rmi.Call;
import com.google.code.gsonrmi.transport.rmi.RmiService;
import com.google.code.gsonrmi.transport.tcp.TcpProxy;
import com.google.gson.GsonBuilder;

import ro.prinezo.android.foodtablet.JsonExport;
import ro.prinezo.android.foodtablet.dao.Orders;
import ro.prinezo.android.foodtablet.dao.Produs;
import ro.prinezo.android.foodtablet.dao.Sales;
import unnamed.ExportOrder;
import unnamed.ServerTestFixture;

/**
 * The tablet server, started by the foodtabletserver module loaded by name: a tablet connects over TCP (gsonrmi, JSON), has the server reload its data,
 * and sends an order taken at a location with its payment, then a batch of orders taken offline;
 * the server writes each as a closed order of that waiter at a table of the location, paid with
 * the given payment type.
 */
public class TabletServerTest {

    /**
     * Registered as tablet below. answer receives either the result or the RpcError of each call.
     */
    public static class Tablet {
        final BlockingQueue<Object[]> answers = new ArrayBlockingQueue<Object[]>(4);

        @RMI
        public void answer(Object result, RpcError error) {
            answers.add(new Object[] { result, error });
        }
    }

    /**
     * Routes the call over TCP to rmi:food_server on the given port, with the reply sent to the
     * tablet's answer method. It waits up to 20 seconds and fails if nothing came back or if an
     * error came back; otherwise it returns the result. Because each answer is taken before the
     * next call is sent, the queue never holds more than one answer.
     */
    private static Object call(Transport t, Tablet tablet, int port, String method, Object... args) throws Exception {
        new Call(new Route(new URI("tcp://127.0.0.1:" + port), new URI("rmi:food_server")), method, args)
                .callback(new URI("rmi:tablet"), "answer").send(t);
        Object[] answer = tablet.answers.poll(20, TimeUnit.SECONDS);
        assertNotNull(method + " unanswered", answer);
        assertNull(String.valueOf(answer[1]), answer[1]);
        return answer[0];
    }

    @Test
    public void tabletSendsAPaidOrder() throws Exception {
        Connection c = ServerTestFixture.start("tablet");
        // The tag is stored as the location's cod, the payment type's map_ecr and the user's
        // login, so the string arguments below can match only this run's rows. The user id then
        // scopes every later query.
        String tag = "t" + System.nanoTime();
        // The product code comes from the clock and stays within int range. For example, nanoTime
        // 1234567890123 gives 1234567890123 % 900000000 = 667890123, plus 100000 = 667990123.
        int cod = (int) (System.nanoTime() % 900000000L) + 100000;
        int location = ServerTestFixture.insert(c, "insert into locations (name, cod, status, tip) values ('Terasa " + tag + "', '" + tag + "', 1, 1)");
        int table = ServerTestFixture.insert(c, "insert into tables (label, id_locatie, status, virtuala) values ('T1', " + location + ", 1, 0)");
        int category = ServerTestFixture.insert(c, "insert into categories (label, status) values ('Bar " + tag + "', 1)");
        int subcategory = ServerTestFixture.insert(c, "insert into subcategories (label, id_category, status) values ('Cafea', " + category + ", 1)");
        int product = ServerTestFixture.insert(c, "insert into products (label, cod, id_subcategory, status) values ('Espresso', " + cod + ", " + subcategory + ", 1)");
        int cash = ServerTestFixture.insert(c, "insert into tip_plata (name, map_ecr, status, is_default, document_de_plata) values ('Numerar', '" + tag + "', 1, 0, 1)");
        int user = ServerTestFixture.insert(c, "insert into users (name, login, status, virtual) values ('Ospatar', '" + tag + "', 1, 0)");
        // The seed rows are committed before the server starts, so its own connection can see
        // them.
        c.commit();
        try {
            int port = ServerTestFixture.freePort();
            // The module is loaded by name and is given its port through the -foodtabletserverport
            // argument.
            ServerTestFixture.load("foodtabletserver", null, "-foodtabletserverport", String.valueOf(port));

            // The client's Gson gets adapters for Exception and Parameter, and it writes dates
            // such as close_date in this underscore-separated pattern.
            com.google.gson.Gson gson = new GsonBuilder().registerTypeAdapter(Exception.class, new ExceptionSerializer())
                    .registerTypeAdapter(Parameter.class, new ParameterSerializer()).setDateFormat("yyyy_MM_dd_HH_mm_ss_SSS").create();
            Transport t = new Transport();
            new TcpProxy(Collections.<InetSocketAddress>emptyList(), t, gson).start();
            new RmiService(t, gson).start();
            Tablet tablet = new Tablet();
            new Call(new Route(new URI("rmi:service")), "register", "tablet", tablet).send(t);

            // reloadData runs after the seed commit and before any order is sent, and it must
            // answer true.
            assertEquals(Boolean.TRUE, call(t, tablet, port, "reloadData"));
            Orders order = new Orders();
            order.close_date = new Date();
            Sales sale = new Sales();
            // The product reaches the server identified by its cod as a string. Two at 7.5 make
            // the 15.0 paid below.
            sale.id_produs = new Produs(7.5, "Espresso", "Bar", "Espresso", String.valueOf(cod), "0", null);
            sale.quantity = 2;
            sale.pret_original = 7.5;
            sale.pret_redus = 7.5;
            HashMap<String, Double> payments = new HashMap<String, Double>();
            // Payments are keyed by the tag, which is the seeded payment type's map_ecr, so the
            // whole 15.0 should be booked against that type.
            payments.put(tag, 15.0);
            // printOrder receives the order, its sales, the tag twice, the payments and a unique
            // identifier, and it must answer true.
            assertEquals(Boolean.TRUE, call(t, tablet, port, "printOrder", order, Arrays.asList(sale), tag, tag, payments, "u-" + tag));

            // Reads back the order written for this run's user: its table, whether it is closed,
            // its external id, and the sums booked to the seeded payment type and the seeded
            // product.
            ResultSet rs = c.createStatement().executeQuery("select o.id_table, o.closedate is not null, o.external_id,"
                    + " (select sum(suma) from rest_incasari where id_order = o.id and id_tip_plata = " + cash + "),"
                    + " (select sum(quantity_float) from sales where id_order = o.id and id_product = " + product + ")"
                    + " from orders o where o.id_user = " + user);
            c.commit();
            rs.next();
            assertEquals(table, rs.getInt(1));
            assertEquals(true, rs.getBoolean(2));
            // Only the prefix is checked: the external id must start with the tag and an
            // underscore, for example t123_ for tag t123.
            assertEquals(tag + "_", rs.getString(3).substring(0, tag.length() + 1));
            assertEquals(15, rs.getDouble(4), 1e-9);
            assertEquals(2, rs.getDouble(5), 1e-9);

            // orders taken offline are sent later in one batch
            ExportOrder offline = new ExportOrder();
            // The batch reuses the same order, sale and payments but gives a different identifier,
            // v- instead of u-, and the count below expects it to be stored as a second order.
            offline.order = order;
            offline.sales = Arrays.asList(sale);
            offline.codLocatie = tag;
            offline.plati = payments;
            offline.uniqueOrderIdentifier = "v-" + tag;
            JsonExport export = new JsonExport();
            export.setOrders(Arrays.asList(offline));
            assertEquals(Boolean.TRUE, call(t, tablet, port, "loadMultipleOrders", export, tag));
            rs = c.createStatement().executeQuery("select count(*) from orders where closedate is not null and id_user = " + user);
            c.commit();
            rs.next();
            // Two closed orders now belong to the user: the one from printOrder and the one from
            // the batch.
            assertEquals(2, rs.getInt(1));
        } finally {
            // Rows are deleted so that each goes before the rows it refers to: payments and sales
            // before orders, orders before the user, products before subcategories and categories,
            // and tables before the location.
            String orders = "(select id from orders where id_user = " + user + ")";
            c.createStatement().execute("delete from rest_incasari where id_order in " + orders);
            c.createStatement().execute("delete from sales where id_order in " + orders);
            c.createStatement().execute("delete from orders where id_user = " + user);
            c.createStatement().execute("delete from users where id = " + user);
            c.createStatement().execute("delete from tip_plata where id = " + cash);
            c.createStatement().execute("delete from products where id = " + product);
            c.createStatement().execute("delete from subcategories where id = " + subcategory);
            c.createStatement().execute("delete from categories where id = " + category);
            c.createStatement().execute("delete from tables where id_locatie = " + location);
            c.createStatement().execute("delete from locations where id = " + location);
            c.commit();
        }
    }
}
