/*
 * Checks that a sale sent by a handheld is printed as a fiscal receipt. The test seeds a VAT
 * group, section, subcategory, product and payment type, all tagged with one unique value. It
 * points the cashprn.Generic register at a java process running FiscalProgramStandIn and starts
 * RealImplCasaGSONServer on a free port. It then sends printBonFiscal over a client gson-rmi
 * transport and waits for the Handheld callback. Last it reads bf.log and bon.txt from the working
 * directory. Rows are deleted after each test, and the order printer is reset to DummyEcrPrinter.
 */
package ro.prinezo.android.gsoncasaserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.sql.Connection;
import java.util.Collections;
import java.util.Properties;
import java.util.Vector;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import com.google.code.gsonrmi.RpcError;
import com.google.code.gsonrmi.annotations.RMI;
import com.google.code.gsonrmi.transport.Route;
import com.google.code.gsonrmi.transport.Transport;
import com.google.code.gsonrmi.transport.rmi.Call;
import com.google.code.gsonrmi.transport.rmi.RmiService;
import com.google.code.gsonrmi.transport.tcp.TcpProxy;
import com.google.gson.Gson;

import unnamed.DatabaseManager;
import unnamed.DummyEcrPrinter;
import unnamed.EcrFactory;
import unnamed.EcrManager;
import unnamed.OrderManager;
import unnamed.SaleType;
import unnamed.ServerTestFixture;

/**
 * The cash GSON server for handhelds: a handheld sends the sold products (by their sync code) and
 * payments as JSON over TCP, and the server prints them as a fiscal receipt on the program's
 * register (cashprn, with the vendor program stand-in).
 */
public class CasaGsonServerTest {

    /**
     * Working directory, used as the register's directory, so bon.txt, answer.txt, err.txt and
     * bf.log are all read from here.
     */
    private static File dir;
    /**
     * Delete statements for the seeded rows. Each is added at index 0, so they run newest first
     * and child rows go before the rows they reference.
     */
    private static final Vector<String> cleanup = new Vector<String>();

    /**
     * Callback target registered as "handheld". The server's reply arrives through answer as a
     * result and an RpcError. The queue holds 4 replies, and add throws IllegalStateException when
     * it is full.
     */
    public static class Handheld {
        final BlockingQueue<Object[]> answers = new ArrayBlockingQueue<Object[]>(4);

        @RMI
        public void answer(String result, RpcError error) {
            answers.add(new Object[] {result, error});
        }
    }

    /**
     * Runs once for the class, so the "casagson" fixture and its database connection are shared by
     * every test.
     */
    @BeforeClass
    public static void connect() throws Exception {
        ServerTestFixture.start("casagson");
        dir = new File(System.getProperty("user.dir"));
    }

    /**
     * Runs the queued deletes and commits them. It then puts back a DummyEcrPrinter so later tests
     * do not print through the register configured here.
     */
    @After
    public void removeRows() throws Exception {
        Connection c = DatabaseManager.getInstance().getConnection().connection;
        for (String delete : cleanup) {
            c.createStatement().executeUpdate(delete);
        }
        DatabaseManager.getInstance().commit();
        OrderManager.getInstance().ecrPrinter = new DummyEcrPrinter();
    }

    /**
     * Returns the generated id and queues its delete at the front. Inserting tva and then
     * categories leaves [delete categories, delete tva].
     */
    private static int insert(String table, String sql) throws Exception {
        int id = ServerTestFixture.insert(sql);
        cleanup.add(0, "delete from " + table + " where id = " + id);
        return id;
    }

    @Test
    public void handheldSaleIsPrintedAsFiscalReceipt() throws Exception {
        // A nanosecond tag keeps labels and sync codes unique, so they cannot match rows left
        // behind by earlier runs.
        String tag = "g" + System.nanoTime();
        int tva = insert("tva", "insert into tva (casa_marcat, cota) values ('B', 9)");
        int section = insert("categories", "insert into categories (label, status) values ('Bar " + tag + "', 1)");
        // The subcategory gives the product department '3' and the tva row's group 'B'. Both
        // appear in the expected receipt line.
        int sub = insert("subcategories", "insert into subcategories (label, id_category, id_tva, cod_departament, status) values ('Suc', "
                + section + ", " + tva + ", '3', 1)");
        insert("products", "insert into products (label, cod, cod_sync, id_subcategory, status) values ('Limonada " + tag + "', 55, '"
                + tag + "', " + sub + ", 1)");
        // The payment type is found by its name, which the payment's cod_extern repeats below. Its
        // map_ecr value is '1'.
        insert("tip_plata", "insert into tip_plata (name, status, is_default, document_de_plata, map_ecr) values ('Cash " + tag + "', 1, 0, 1, '1')");
        DatabaseManager.getInstance().commit();

        Properties p = new Properties();
        p.setProperty("ecrDirectory", dir.getPath());
        p.setProperty("ecrItemsFile", "bon.txt");
        p.setProperty("ecrLogFile", "answer.txt");
        p.setProperty("ecrErrFile", "err.txt");
        p.setProperty("ecrSystemPrefix", System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
        p.setProperty("ecrExeFile", "-cp " + System.getProperty("java.class.path")
                + " ro.ixsanix.ecr.FiscalProgramStandIn bon.txt answer.txt err.txt");
        // The settings must be in the cache under the type key before create runs, because create
        // receives only "-ecrType cashprn.Generic".
        EcrFactory.propertiesCache.put("cashprn.Generic", p);
        EcrManager ecr = EcrManager.create(new String[] {"-ecrType", "cashprn.Generic"}, null);
        // Sends OrderManager's prints to this register's handler. Printing is started before any
        // call can arrive.
        OrderManager.getInstance().ecrPrinter = ecr.ecrHandler;
        ecr.ecrHandler.startPrinting();

        int port = ServerTestFixture.freePort();
        // The server listens on the free port and is reached as rmi:casa, the second hop of the
        // route used below.
        RealImplCasaGSONServer.getFirstInstance("tcp://127.0.0.1:" + port, "handheld", "casa", port);

        Gson gson = new Gson();
        Transport t = new Transport();
        // With no local addresses given, this proxy only opens outgoing connections. Replies
        // return on them to the RmiService that dispatches the callback.
        new TcpProxy(Collections.<InetSocketAddress>emptyList(), t, gson).start();
        new RmiService(t, gson).start();
        Handheld handheld = new Handheld();
        // Registers the Handheld with the local service as "handheld", so the callback route
        // rmi:handheld reaches it.
        new Call(new Route(new URI("rmi:service")), "register", "handheld", handheld).send(t);
        SaleType sale = new SaleType();
        // The product is named only by its sync code. The server has to look up its code 55,
        // department and VAT group.
        sale.cod_extern = tag;
        sale.amount = 3;
        SaleType cash = new SaleType();
        cash.cod_extern = "Cash " + tag;
        cash.amount = 30;
        Vector<SaleType> sales = new Vector<SaleType>();
        sales.add(sale);
        Vector<SaleType> payments = new Vector<SaleType>();
        payments.add(cash);
        new Call(new Route(new URI("tcp://127.0.0.1:" + port), new URI("rmi:casa")), "printBonFiscal", sales, payments,
                new Vector<String>(), "Ana", "H1", "", 0.0, "comanda 1").callback(new URI("rmi:handheld"), "answer").send(t);
        // Waits up to 20 seconds for the reply. An empty string as the result is the success case
        // asserted next.
        Object[] answer = handheld.answers.poll(20, TimeUnit.SECONDS);
        assertEquals("", answer[0]);

        File log = new File(dir, "bf.log");
        // bf.log is polled up to 100 times at 200 ms, about 20 seconds, until it exists and is not
        // empty.
        for (int i = 0; i < 100 && (!log.exists() || log.length() == 0); i++) {
            Thread.sleep(200);
        }
        // bon.txt is decoded as ISO-8859-1 and split on CRLF into one entry per line.
        String[] lines = new String(Files.readAllBytes(new File(dir, "bon.txt").toPath()), "ISO-8859-1").split("\r\n");
        assertTrue(new String(Files.readAllBytes(log.toPath())).contains("OK 2"));
        // the handheld sends quantities only; the line carries the product's code, department and VAT group
        assertEquals("cashprn  1;1;1;55;3;" + ("Limonada " + tag).substring(0, 12) + ";3.000;000;0;3;1;B", lines[0]);
        assertEquals("cashprn  0;1;1", lines[1]);
    }
}
