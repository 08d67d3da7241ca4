/*
 * Checks that a handheld order is printed as a kitchen bon on the printer mapped to its section
 * and location. The test wires ReportPrinter into OrderManager and seeds a section, product,
 * location, user and printer, with a printer_categories row that joins them. It installs a
 * PrinterDeviceStandIn writing kitchen.prn, loads memshareintegration into a temporary exchange
 * directory and starts RealImplPrintServer. It sends printBonMarcaj over gson-rmi. It then checks
 * the callback's Boolean, the printed text and the description.txt exported for the ticket. The
 * device is uninstalled and the rows deleted after each test.
 */
package ro.prinezo.android.printserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.sql.Connection;
import java.util.Collections;
import java.util.Vector;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

import com.google.code.gsonrmi.RpcError;
import com.google.code.gsonrmi.annotations.RMI;
import com.google.code.gsonrmi.transport.Route;
import com.google.code.gsonrmi.transport.Transport;
import com.google.code.gsonrmi.transport.rmi.Call;
import com.google.code.gsonrmi.transport.rmi.RmiService;
import com.google.code.gsonrmi.transport.tcp.TcpProxy;
import com.google.gson.Gson;

import ro.ixsanix.notifications.NotificationLogic;
import ro.prinezo.android.foodtablet.dao.Categorie;
import ro.prinezo.android.foodtablet.dao.Orders;
import ro.prinezo.android.foodtablet.dao.Produs;
import ro.prinezo.android.foodtablet.dao.Sales;
import ro.prinezo.android.foodtablet.dao.Sectie;
import ro.prinezo.android.foodtablet.dao.User;
import unnamed.AppConfig;
import unnamed.DatabaseManager;
import unnamed.EmptyHolder3;
import unnamed.NotificationLevel;
import unnamed.OrderManager;
import unnamed.PrintManager;
import unnamed.PrintSettings;
import unnamed.ProductCatalog;
import unnamed.PrinterDeviceStandIn;
import unnamed.ReportPrinter;
import unnamed.ServiceHolder;
import unnamed.ServerTestFixture;

/**
 * The print server for handhelds: a handheld sends an order's lines as JSON over TCP and the
 * server prints the kitchen bon of each section on the printers set up for that section and
 * location (a printer stand-in writing to a file); the ticket reaches the memshareintegration
 * module's export of Marcaj tickets (FO_MARCAJ, its file exchange stand-in), not the status bar's
 * notification level.
 */
public class HandheldPrintServerTest {

    /**
     * Callback target registered as "handheld". The server reports whether the bon was printed,
     * and the queue holds at most 4 replies.
     */
    public static class Handheld {
        final BlockingQueue<Object[]> answers = new ArrayBlockingQueue<Object[]>(4);

        @RMI
        public void answer(Boolean printed, RpcError error) {
            answers.add(new Object[] {printed, error});
        }
    }

    /**
     * Per instance, so each test starts with an empty list. Deletes are queued at index 0 and run
     * newest first, children before parents.
     */
    private final Vector<String> cleanup = new Vector<String>();
    /**
     * Set only once the printer row exists, so removeRows checks it for null in case the test
     * failed earlier.
     */
    private PrinterDeviceStandIn kitchen;

    /**
     * Uninstalls the printer device first, then runs and commits the queued deletes.
     */
    @After
    public void removeRows() throws Exception {
        if (kitchen != null) {
            kitchen.uninstall();
        }
        Connection c = DatabaseManager.getInstance().getConnection().connection;
        for (String delete : cleanup) {
            c.createStatement().executeUpdate(delete);
        }
        DatabaseManager.getInstance().commit();
    }

    private int insert(String table, String sql) throws Exception {
        int id = ServerTestFixture.insert(sql);
        cleanup.add(0, "delete from " + table + " where id = " + id);
        return id;
    }

    @Test
    public void handheldOrderIsPrintedOnTheKitchenPrinter() throws Exception {
        ServerTestFixture.start("printserver");
        File dir = new File(System.getProperty("user.dir"));
        // joined as AppLauncher2.initialize joins them
        // the copies of each kitchen bon from its setting (nrExemplareBonComanda, one as schema.sql seeds it)
        PrintSettings.create(AppConfig.getInstance());
        // ReportPrinter needs its catalog, services and holder set before it becomes
        // OrderManager's dialogs. Order printing then goes through it.
        ReportPrinter printer = ReportPrinter.getInstance();
        printer.catalog = ProductCatalog.getInstance();
        printer.services = new ServiceHolder(OrderManager.getInstance());
        printer.holder = new EmptyHolder3();
        OrderManager.getInstance().dialogs = printer;

        String tag = "p" + System.nanoTime();
        int section = insert("categories", "insert into categories (label, status) values ('Bucatarie " + tag + "', 1)");
        int sub = insert("subcategories", "insert into subcategories (label, id_category, status) values ('Ciorbe', " + section + ", 1)");
        // The product code is 700000 plus a clock-derived offset, so repeated runs rarely reuse a
        // code.
        int code = 700000 + (int) (System.nanoTime() % 100000);
        insert("products", "insert into products (label, cod, id_subcategory, status) values ('Ciorba " + tag + "', " + code + ", " + sub + ", 1)");
        int location = insert("locations", "insert into locations (name, cod, status, tip) values ('Terasa', '" + tag + "', 1, 1)");
        int user = insert("users", "insert into users (name, login, status, virtual) values ('Ana', '" + tag + "', 1, 0)");
        // The printer belongs to this fixture's machine. Its label must equal the name the device
        // is installed under below.
        int kitchenPrinter = insert("printers", "insert into printers (label, classname, id_machine) values ('kitchen-" + tag
                + "', 'AsciiPrinter', " + ServerTestFixture.machine() + ")");
        // This row maps section and location to the kitchen printer, which is what routes the bon
        // to kitchen.prn.
        insert("printer_categories", "insert into printer_categories (id_category, id_printer, id_locatie) values (" + section + ", " + kitchenPrinter
                + ", " + location + ")");
        DatabaseManager.getInstance().commit();
        kitchen = PrinterDeviceStandIn.install("kitchen-" + tag, new File(dir, "kitchen.prn"));
        // Printers are detected only after the device is installed, so the printers row can be
        // matched to it.
        PrintManager.getInstance().detectPrinters();

        File exchange = Files.createTempDirectory("memshare").toFile();
        // The exchange directory must be set as a property before the module loads, because the
        // module is started with FO_MARCAJ as its only export channel.
        System.setProperty("memshare.dir", exchange.getPath());
        ServerTestFixture.load("memshareintegration", null, "-ipserver", "127.0.0.1", "-username", "firma", "-password", "secret",
                "-owner", "firma", "-exportchannels", "FO_MARCAJ", "-levelOneTitle", "Firma", "-levelTwoTitle", "Documente");
        // the status bar's label shows the notification level it gets on 1001, as AppLauncher joins it
        NotificationLogic.getInstance().addObjectListener(level -> NotificationLevel.class.cast(level), 1001);

        int port = ServerTestFixture.freePort();
        // The server is reached as rmi:print on the free port. The call below routes to that name.
        RealImplPrintServer.getFirstInstance("tcp://127.0.0.1:" + port, "handheld", "print", port);

        Orders order = new Orders();
        order.id = 1;
        order.id_user = new User();
        order.id_user.id = user;
        Sales sale = new Sales();
        sale.quantity = 2;
        sale.platouNr = 0;
        sale.pret_original = 0.0;
        // The preparation note is printed after the product name, in parentheses.
        sale.mod_preparare = "fara ceapa";
        sale.id_produs = new Produs();
        // The product is sent by its code as text, and its category's section id is the seeded
        // section. That section plus the location select the printer.
        sale.id_produs.cod_extern = String.valueOf(code);
        sale.id_produs.id_categorie = new Categorie();
        sale.id_produs.id_categorie.id_sectie = new Sectie();
        sale.id_produs.id_categorie.id_sectie.id = section;
        Vector<Sales> sales = new Vector<Sales>();
        sales.add(sale);

        Gson gson = new Gson();
        Transport t = new Transport();
        new TcpProxy(Collections.<InetSocketAddress>emptyList(), t, gson).start();
        new RmiService(t, gson).start();
        Handheld handheld = new Handheld();
        new Call(new Route(new URI("rmi:service")), "register", "handheld", handheld).send(t);
        new Call(new Route(new URI("tcp://127.0.0.1:" + port), new URI("rmi:print")), "printBonMarcaj", order, tag, "Terasa",
                sales, "").callback(new URI("rmi:handheld"), "answer").send(t);
        // Waits up to 20 seconds for the reply. Boolean.TRUE means the server printed the bon.
        Object[] answer = handheld.answers.poll(20, TimeUnit.SECONDS);
        assertEquals(Boolean.TRUE, answer[0]);

        File out = kitchen.getOutput();
        // Waits up to 50 × 100 ms, about 5 seconds, for the device's output file.
        for (int i = 0; i < 50 && !out.exists(); i++) {
            Thread.sleep(100);
        }
        // An empty string when nothing was printed, so the assertion message shows the text that
        // was checked.
        String printed = out.exists() ? new String(Files.readAllBytes(out.toPath()), "ISO-8859-1") : "";
        assertTrue(printed, printed.startsWith("Bucatarie " + tag + " Nr "));
        // The quantity 2 is printed as "2.00", then " * ", the label, two spaces and the note.
        assertTrue(printed, printed.contains("2.00 * Ciorba " + tag + "  (fara ceapa)"));
        // the ticket's node in the file exchange: Firma/Documente/Marcaj produse/<year>/<month>/<day>/<ticket>/description.txt
        String exported = "";
        // Polls for about 5 seconds. Each round walks the exchange tree and keeps the last
        // description.txt found. Its path is prepended, so "Marcaj produse" can match the
        // directory name.
        for (int i = 0; i < 50 && !exported.contains("2.00 * Ciorba " + tag); i++) {
            Thread.sleep(100);
            // try-with-resources closes the stream, which releases the directory handles
            // Files.walk holds open.
            try (java.util.stream.Stream<java.nio.file.Path> found = Files.walk(exchange.toPath())) {
                // The stream's iterator method is cast to Iterable so the matching paths can be
                // read in a for-each loop.
                for (java.nio.file.Path p : (Iterable<java.nio.file.Path>) found.filter(f -> f.endsWith("description.txt"))::iterator) {
                    exported = p.toString() + new String(Files.readAllBytes(p), "UTF-8");
                }
            }
        }
        assertTrue(exported, exported.contains("Marcaj produse") && exported.contains("2.00 * Ciorba " + tag));
    }
}
