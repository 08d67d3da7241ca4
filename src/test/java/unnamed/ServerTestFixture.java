/*
 * Sets the program up for integration tests against a local PostgreSQL database. start builds a
 * throwaway program directory, opens the log and the database, and creates the shared singletons;
 * it must run before every other helper, since they all work on DatabaseManager's connection or on
 * the singletons it made. startNewInstall first builds a fresh database from schema.sql and points
 * start at it. The other helpers wire the order singletons, load modules by class name and run
 * Jetty, run parametrised SQL, answer Swing dialogs from a background thread, open screens, save
 * clients, make fiscal codes, and capture what a report printer prints into a temporary file.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

import org.junit.Assume;
import org.mortbay.http.HttpContext;
import org.mortbay.jetty.Server;
import org.mortbay.jetty.servlet.WebApplicationContext;

/**
 * The start shared by the tests of the servers part: the program's classes made behind the licence
 * check as AppLauncher2.initialize makes them, its Jetty server, and modules loaded by name as
 * AppLauncher.loadModules loads them.
 */
public final class ServerTestFixture {

    private ServerTestFixture() {
    }

    /**
     * A temporary program directory (tmp, conf with the given local.properties lines, the log),
     * the database on localhost and the settings; the test is skipped without the database.
     */
    public static Connection start(String name, String... localProperties) throws Exception {
        return start(name, new String[0][], localProperties);
    }

    /** The same with files laid down under conf/ before the start, given as {path in conf/, content} pairs. */
    public static Connection start(String name, String[][] confFiles, String... localProperties) throws Exception {
        SwingUtils.interactive = true;
        // A new directory is made on each call, with the test's name as its prefix, so runs never
        // share files.
        File dir = Files.createTempDirectory(name).toFile();
        // user.dir is set first, so everything the start does afterwards sees the temporary
        // directory as its value.
        System.setProperty("user.dir", dir.getPath());
        new File(dir, "tmp").mkdirs();
        new File(dir, "conf").mkdirs();
        // The given lines are joined with newlines and end with one. With no lines, the file holds
        // a single newline.
        Files.write(new File(dir, "conf/local.properties").toPath(), (String.join("\n", localProperties) + "\n").getBytes("UTF-8"));
        // The shipped templates come from the project's conf folder, found through the basedir
        // property or else the current directory.
        copyShipped(new File(System.getProperty("basedir", "."), "conf"), new File(dir, "conf"));
        // These files are written after the shipped ones, so a pair whose path matches a shipped
        // file replaces it. Parent folders are made for nested paths such as templates/x.
        for (String[] f : confFiles) {
            new File(dir, "conf/" + f[0]).getParentFile().mkdirs();
            Files.write(new File(dir, "conf/" + f[0]).toPath(), f[1].getBytes("UTF-8"));
        }
        // The log goes into the temporary directory, so each start writes its own.
        AppLogger.open(6, new File(dir, "app.log").getPath());
        AppLauncher2.masterKeyValue = "test-key"; // the key client data is encrypted with, set before any DAO is made
        AppUtils.pendingText = name; // the program's -name, as AppLauncher sets it
        // The database name comes from the test.db property, default dever; startNewInstall
        // changes that property to point at its fresh database.
        ConnectionFactory.initialize(5432, "localhost", System.getProperty("test.db", "dever"), true);
        // When no connection could be made, the test is skipped through JUnit's assumption failure
        // rather than failed.
        Assume.assumeNotNull(ConnectionFactory.getInstance().connection);
        // DatabaseManager is a singleton that lives on across tests in the same JVM. It is created
        // only when absent, so a second start reuses the first one's manager.
        if (DatabaseManager.getInstance() == null) {
            DatabaseManager.create();
        }
        AppConfig3.getOrCreate(AppConfig.getInstance());
        // The returned JDBC connection is DatabaseManager's connection for the calling thread, the
        // same one the insert, update and query helpers use.
        return DatabaseManager.getInstance().getConnection().connection;
    }

    /**
     * The same start on a new install: the database named after the test, made anew (a run's earlier one dropped) next to
     * the tests' database and loaded with schema.sql only, as scripts/load-schema.sh loads it.
     */
    public static Connection startNewInstall(String name) throws Exception {
        // schema.sql is read from the test classpath through a file URI, so it must lie in a
        // directory and not inside a jar.
        String schema = new String(Files.readAllBytes(new File(ServerTestFixture.class.getResource("/schema.sql").toURI()).toPath()), "UTF-8");
        // Each password is tried in turn. The first that connects is used for the drop, the create
        // and the schema load, and later ones are not tried.
        for (String password : new String[] {"<initial-db-password>", "<db-password>"}) {
            Connection tests;
            try {
                tests = DriverManager.getConnection("jdbc:postgresql://localhost:5432/" + System.getProperty("test.db", "dever"), "appuser", password);
            } catch (SQLException e) {
                continue; // the other password (or no database server: the start skips the test)
            }
            try (Connection c = tests) {
                // The name goes into the SQL unquoted, so it must be a valid PostgreSQL
                // identifier. "with (force)" ends other sessions still attached to the database
                // from an earlier run.
                c.createStatement().execute("drop database if exists " + name + " with (force)");
                c.createStatement().execute("create database " + name);
                try (Connection install = DriverManager.getConnection("jdbc:postgresql://localhost:5432/" + name, "appuser", password)) {
                    // The whole schema file is sent in a single execute call on the new database.
                    install.createStatement().execute(schema);
                }
            }
            // test.db is set only after a successful load, so start connects to the new database.
            // If no password worked, test.db is unchanged and start's assumption decides whether
            // the test runs.
            System.setProperty("test.db", name);
            break;
        }
        return start(name);
    }

    /**
     * Joins the order classes as AppLauncher2.initialize joins them with its main window: prices
     * dated through the order manager, kitchen tickets and bills printed through the report
     * printer, and the invoice form's product rows read through the catalogue.
     */
    public static void joinOrders() {
        // These are plain field assignments on singletons, so the wiring lasts for the rest of the
        // JVM and later tests see it too.
        PriceManager.getInstance().stockLogic = OrderManager.getInstance();
        InvoiceLogic.getInstance().stockManager = new ProductRowHelper(ProductCatalog.getInstance(), OrderManager.getInstance());
        PriceManager.getInstance().productStore = ro.ixsanix.stocks.StockLogic.getInstance();
        PrintSettings.create(AppConfig.getInstance());
        ReportPrinter printer = ReportPrinter.getInstance();
        printer.catalog = ProductCatalog.getInstance();
        printer.services = new ServiceHolder(OrderManager.getInstance());
        printer.holder = new EmptyHolder3();
        OrderManager.getInstance().dialogs = printer;
    }

    /** The print templates the repository ships in conf/ (its .odt files and the tree templates/), as an install has them. */
    private static void copyShipped(File from, File to) throws Exception {
        // listFiles gives null when from is not a readable directory, and that is treated as no
        // files.
        File[] odt = from.listFiles((d, n) -> n.endsWith(".odt"));
        for (File f : odt == null ? new File[0] : odt) {
            // Files.copy without options fails if the target exists. Here conf holds only
            // local.properties, which is not an .odt.
            Files.copy(f.toPath(), new File(to, f.getName()).toPath());
        }
        File templates = new File(from, "templates");
        if (templates.isDirectory()) {
            // walk yields the templates folder itself first, then its contents in pre-order. Each
            // directory is therefore copied, as an empty directory, before the files in it. The
            // stream is closed by try-with-resources.
            try (java.util.stream.Stream<java.nio.file.Path> tree = Files.walk(templates.toPath())) {
                for (java.nio.file.Path p : (Iterable<java.nio.file.Path>) tree::iterator) {
                    // The target keeps the entry's path relative to from, under to:
                    // conf/templates/a/b.odt becomes dir/conf/templates/a/b.odt.
                    java.nio.file.Path target = new File(to, from.toPath().relativize(p).toString()).toPath();
                    // Entries already present are skipped, so nothing that exists is overwritten.
                    if (!Files.exists(target)) {
                        Files.copy(p, target);
                    }
                }
            }
        }
    }

    /** The text (content.xml) of a filled OpenOffice document. */
    public static String documentText(File odt) throws Exception {
        try (java.util.zip.ZipFile zip = new java.util.zip.ZipFile(odt)) {
            // The \A delimiter makes next() return the whole entry as one token. An ODT file is a
            // zip whose content.xml holds the document body.
            return new java.util.Scanner(zip.getInputStream(zip.getEntry("content.xml")), "UTF-8").useDelimiter("\\A").next();
        }
    }

    public static int freePort() throws Exception {
        // Port 0 lets the system choose a free port. The socket is closed before returning, so the
        // number is only known to be free at that moment.
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    /** The program's web server on the port (OrderManager.getRow, as AppLauncher2.initialize makes it). */
    public static Server jetty(int port) {
        return (Server) OrderManager.getInstance().getRow(port);
    }

    /** Loads ro.ixsanix.restaurant.modules.NAME.Module with the web server under "Runtime_Jetty_Key", and gives it. */
    public static DataSource load(String module, Server server, String... args) throws Exception {
        // Hashtable rejects null values, so the server is put only when given; with null the
        // module gets an empty table.
        Hashtable<String, Object> hash = new Hashtable<String, Object>();
        if (server != null) {
            hash.put("Runtime_Jetty_Key", server);
        }
        // The module name picks the package, so load("touch2", ...) instantiates
        // modules.touch2.Module through its no-argument constructor.
        DataSource loaded = (DataSource) Class.forName("ro.ixsanix.restaurant.modules." + module + ".Module").newInstance();
        // loadRows receives the arguments as they came, flag then value (for example -locations
        // and a location name), together with the table holding the server.
        loaded.loadRows(args, hash);
        return loaded;
    }

    /** Starts the web server as the program does once its modules are loaded. */
    public static void startJetty(Server server) {
        // the web applications' pages are plain templates the servlets fill: they start without Jetty's JSP defaults
        for (HttpContext context : server.getContexts()) {
            ((WebApplicationContext) context).setDefaultsDescriptor(null);
        }
        OrderManager.getInstance().startServer();
    }

    public static String get(String url) throws Exception {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = new URL(url).openStream()) {
            byte[] b = new byte[1024];
            // read returns -1 at the end of the stream. The loop also stops on 0, which a blocking
            // read into a non-empty buffer does not return.
            for (int n; (n = in.read(b)) > 0;) {
                body.write(b, 0, n);
            }
        }
        // The body is decoded as UTF-8, whatever charset the server declared.
        return body.toString("UTF-8");
    }

    /**
     * Waits up to 3 s until the product's DEFAULT price is current: a price takes effect within the second it was saved
     * in (its time is put in the second's price band).
     */
    public static void awaitPrice(int productId) throws InterruptedException {
        // Thirty checks 100 ms apart give the 3 s. The method returns silently when the price
        // never appears, leaving the caller's asserts to fail.
        for (int i = 0; i < 30 && PriceManager.getInstance().getPriceByTag(productId, "DEFAULT") == null; i++) {
            Thread.sleep(100);
        }
    }

    /** Runs an insert with its ? values and returns the new row's id. */
    public static int insert(Connection c, String sql, Object... values) throws Exception {
        // " returning id" is appended, so the table needs an id column. Nothing is committed here;
        // the callers commit.
        ResultSet rs = statement(c, sql + " returning id", values).executeQuery();
        rs.next();
        return rs.getInt(1);
    }

    /** The same on the program's connection (DatabaseManager's, of this thread). */
    public static int insert(String sql, Object... values) throws Exception {
        return insert(DatabaseManager.getInstance().getConnection().connection, sql, values);
    }

    /** Runs a statement with its ? values on the program's connection (DatabaseManager's, of this thread). */
    public static void update(String sql, Object... values) throws Exception {
        statement(DatabaseManager.getInstance().getConnection().connection, sql, values).executeUpdate();
    }

    /** The first column of the first row the query with its ? values gives, as text (null for none); the transaction is committed. */
    public static String query(String sql, Object... values) throws Exception {
        ResultSet rs = statement(DatabaseManager.getInstance().getConnection().connection, sql, values).executeQuery();
        // The transaction is committed after reading, so the query leaves no transaction open on
        // the program's connection.
        String value = rs.next() ? rs.getString(1) : null;
        DatabaseManager.getInstance().commit();
        return value;
    }

    private static PreparedStatement statement(Connection c, String sql, Object... values) throws Exception {
        PreparedStatement st = c.prepareStatement(sql);
        for (int i = 0; i < values.length; i++) {
            // JDBC parameters are numbered from 1, so values[0] fills the first ?. setObject picks
            // the SQL type from each Java value.
            st.setObject(i + 1, values[i]);
        }
        return st;
    }

    /**
     * Answers yes (or OK) to each question or message the program shows on the display
     * (SwingUtils.interactive off) until the returned thread is interrupted.
     */
    public static Thread answerYes() {
        // The messages are collected into a builder nobody reads; only the answering matters.
        return answerYes(new StringBuilder());
    }

    /** As answerYes(), adding the message of each question or message it answers to said. */
    public static Thread answerYes(StringBuilder said) {
        return answering(w -> {
            // Only dialogs whose first content component is a JOptionPane are answered. Other
            // windows and empty dialogs are left alone.
            java.awt.Container content = w instanceof javax.swing.JDialog ? ((javax.swing.JDialog) w).getContentPane() : null;
            if (content != null && content.getComponentCount() > 0 && content.getComponent(0) instanceof javax.swing.JOptionPane) {
                javax.swing.JOptionPane pane = (javax.swing.JOptionPane) content.getComponent(0);
                // The answer runs on every pass while the dialog stays showing, so one message can
                // be appended more than once.
                said.append(pane.getMessage());
                // behind the events the dialog's showing posted (on showing, the pane resets its value): for a dialog
                // shown on the event thread, the first hop runs in its modal loop, after they were posted
                java.awt.EventQueue.invokeLater(() -> java.awt.EventQueue.invokeLater(() -> pane.setValue(javax.swing.JOptionPane.YES_OPTION)));
            }
        });
    }

    /**
     * Hands each window shown on the display to the answer, every 100 ms, until the returned thread is interrupted. A window
     * is handed on from the pass after the one that found it shown: a modal dialog shown off the event thread is hidden for
     * good only once its wait has begun, else its caller waits on.
     */
    public static Thread answering(java.util.function.Consumer<java.awt.Window> answer) {
        Thread answerer = new Thread(() -> {
            // shownBefore holds the windows that were showing in the previous pass, and a window
            // is handed on only when it appears in both. For example, a dialog first seen at pass
            // 3 is answered from pass 4, and at every pass after that while it stays shown.
            java.util.Set<java.awt.Window> shownBefore = new java.util.HashSet<>();
            while (!Thread.currentThread().isInterrupted()) {
                java.util.Set<java.awt.Window> shown = new java.util.HashSet<>();
                for (java.awt.Window w : java.awt.Window.getWindows()) {
                    // shown.add returns false for a window already listed in this pass, so each
                    // window is handed on at most once per pass.
                    if (w.isShowing() && shown.add(w) && shownBefore.contains(w)) {
                        answer.accept(w);
                    }
                }
                shownBefore = shown;
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    // An interrupt during the sleep clears the flag and ends the thread here. One
                    // that arrives while the windows are being handled is seen by the loop test.
                    return;
                }
            }
        });
        // The thread is a daemon, so a test that never interrupts it does not keep the JVM alive.
        answerer.setDaemon(true);
        answerer.start();
        return answerer;
    }

    /** The screen as the main window opens it (AuthService.addPanels: its class by name, then doStuff). */
    public static java.awt.Container open(String className) {
        // The screen is built into a fresh tabbed pane and taken back as that pane's first tab.
        javax.swing.JTabbedPane tabs = new javax.swing.JTabbedPane();
        // The entry gets id -1 and, as its title, the class's simple name, so x.y.KitchenPanel
        // gives KitchenPanel. No user is passed.
        UserService.getInstance().addPanels(tabs, java.util.Collections.singleton(new ScreenEntry(className, -1, className.substring(className.lastIndexOf('.') + 1))),
                null, UserService.getInstance(), 1);
        return (java.awt.Container) tabs.getComponentAt(0);
    }

    /** The screen as Administrare opens it for the seeded administrator (AdministrationPanel.doStuff): his gui_panels row, with his rights. */
    public static java.awt.Container administrare(String className) throws Exception {
        // The method authenticates the seeded administrator, then walks each of his products and
        // their screens. It opens the first screen whose code equals the class name, with his user
        // passed on.
        AppUser admin = UserService.getInstance().authenticate("admin", "admin");
        for (Object product : UserService.getInstance().getProducts(admin)) {
            for (Object screen : UserService.getInstance().getPanels(((ScreenEntry) product).typeId, admin.id, admin)) {
                if (className.equals(((ScreenEntry) screen).code)) {
                    javax.swing.JTabbedPane tabs = new javax.swing.JTabbedPane();
                    UserService.getInstance().addPanels(tabs, java.util.Collections.singleton(screen), admin, UserService.getInstance(), 1);
                    return (java.awt.Container) tabs.getComponentAt(0);
                }
            }
        }
        throw new AssertionError(className + " is not among the administrator's screens");
    }

    /** A client company saved as the clients' screen saves one (ClientiDao), with its address and phone; gives its id. */
    public static int client(String name, String address, String phone) throws Exception {
        // The code is RO followed by the clock's nanoseconds modulo 100000000. It differs between
        // calls, and nothing here checks it as a fiscal code.
        return client(name, address, phone, "RO" + (System.nanoTime() % 100000000L));
    }

    /** A new valid fiscal code (CUI, RO and digits ending in their check digit), as ClientManager checks one. */
    public static String fiscalCode() {
        // The body is taken from the clock, offset by 1000000.
        String body = String.valueOf(1000000 + System.nanoTime() % 9000000);
        int check = 0;
        // Check digits are tried from 0 upward until Validators.correctCUI accepts the body plus
        // that digit. The result is RO, then the body, then the digit.
        while (!ro.prinezo.utils.noarch.Validators.correctCUI(body + check)) {
            check++;
        }
        return "RO" + body + check;
    }

    /** The same with its fiscal code (CUI). */
    public static int client(String name, String address, String phone, String cui) throws Exception {
        ro.ixsanix.clienti.db.ClientiDao clients = new ro.ixsanix.clienti.db.ClientiDao(DatabaseManager.getInstance().getConnection());
        // The legal-person record is saved first, and its id is linked as a client through
        // insertClient. The fixed values fill the other fields: the phone is used twice, the city
        // is Iasi and the timestamp is the current time.
        return clients.insertClient(clients.insertPersJuridica(new ro.ixsanix.clienti.ClientPersJuridica(-1, -1, name, cui,
                "", address, "Iasi", "", "", 1, "", phone, "", phone, "", "", "", 0.0, -1, "", 30, 0.0, "", "", "", "", "",
                new java.sql.Timestamp(System.currentTimeMillis()), "", 1)), -1);
    }

    /** Test steps that may throw. */
    public interface Steps {
        void run() throws Exception;
    }

    /**
     * Runs the steps with a reports printer set up for this machine (the seeded item printer_items_reports on a system printer
     * stand-in, found as the program's start finds it: PrintManager.detectPrinters, ReportPrinter.init) and gives what it
     * printed once that holds the expected texts (the printer prints on its own thread), or after ten seconds; the
     * printer and its rows are removed afterwards.
     */
    public static String onReportsPrinter(String tag, Steps steps, String... expected) throws Exception {
        // AsciiPrinter is the default printer class.
        return onReportsPrinter("AsciiPrinter", tag, steps, expected);
    }

    /** The same with a printer of that class (PdfPrinter: each page it prints is noted "[page n inked]"). */
    public static String onReportsPrinter(String classname, String tag, Steps steps, String... expected) throws Exception {
        return onPrinter("mapping_printers_items", "id_item", printerItem("printer_items_reports"), classname, tag, steps, expected);
    }

    /**
     * The same with the printer ticked in Setari > Imprimante's mapping table under the key given (mapping_printers_items'
     * id_item: a seeded print item; mapping_printer_nota's id_locatie: a location's bills).
     */
    public static String onPrinter(String mapping, String keyColumn, int key, String classname, String tag, Steps steps, String... expected)
            throws Exception {
        File printed = File.createTempFile("rapoarte", ".prn");
        PrinterDeviceStandIn device = PrinterDeviceStandIn.install("rapoarte-" + tag, printed);
        int printer = insert("insert into printers (label, classname, id_machine) values (?, ?, ?)", "rapoarte-" + tag, classname, machine());
        insert("insert into " + mapping + " (" + keyColumn + ", id_printer) values (?, ?)", key, printer);
        // The new rows are committed before the printers are detected.
        DatabaseManager.getInstance().commit();
        try {
            PrintManager.getInstance().detectPrinters();
            ReportPrinter.init();
            steps.run();
            String text = "";
            // There are up to 100 reads, 100 ms apart (10 s). The file is read again after each
            // sleep, and the text is returned as soon as containsAll holds; otherwise the last
            // read is returned. ISO-8859-1 maps each byte to exactly one character.
            for (int i = 0; i < 100 && !containsAll(text, expected); i++) {
                Thread.sleep(100);
                text = new String(Files.readAllBytes(printed.toPath()), "ISO-8859-1");
            }
            return text;
        } finally {
            device.uninstall();
            update("delete from " + mapping + " where id_printer = ?", printer);
            update("delete from printers where id = ?", printer);
            DatabaseManager.getInstance().commit();
            PrintManager.getInstance().detectPrinters();
            ReportPrinter.init();
        }
    }

    /** This station's row in network (its printers are set up under it), the one ConnectionFactory made under the -name at the start. */
    public static int machine() throws Exception {
        // query gives null when no row matches, and parseInt then throws NumberFormatException.
        // AppUtils.pendingText holds the name start was given.
        return Integer.parseInt(query("select id from network where name = ?", AppUtils.pendingText));
    }

    /** The seeded print item of that label (printer_items, found by its key as PrintManager finds it). */
    public static int printerItem(String label) throws Exception {
        // min over no rows gives null, so an unknown label ends in NumberFormatException. When
        // several items share the label, the lowest id is taken.
        return Integer.parseInt(query("select min(p.id) from printer_items p join keys k on k.id = p.id_key where k.label = ?", label));
    }

    private static boolean containsAll(String text, String... expected) {
        for (String e : expected) {
            if (!text.contains(e)) {
                return false;
            }
        }
        // An empty expected list counts as not found, so onPrinter then waits the full 10 s and
        // returns the last read.
        return expected.length > 0;
    }
}
