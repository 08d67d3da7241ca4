package ro.prinezo.cashkiosk.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Assume;
import org.junit.Test;

import unnamed.BillAcceptor;
import unnamed.CashValidator;
import unnamed.DatabaseManager;
import unnamed.ListenerRegistry;
import unnamed.OrderManager;
import unnamed.ScreenEntry;
import unnamed.ServerTestFixture;
import unnamed.AppUser;
import unnamed.UserService;

/**
 * The cash kiosk, opened by Administrare as admin (its seeded screen): its acceptor is started on the
 * port of conf/validator.properties, a card read by the card reader logs its owner in (name and account
 * balance on the kiosk screen), and a bill taken by the bill acceptor shows the balance after loading.
 * The bill acceptor is the far end of a virtual serial pair made by socat; its bill is handed to the
 * program's acceptor handler as the acceptor thread does, and the credit step adds it to the account.
 */
public class CashKioskTest {

    private Process socat;
    private final File conf = new File("conf");
    private final File properties = new File(conf, "validator.properties");
    private byte[] shipped;
    private final Vector<String> cleanup = new Vector<String>();

    @After
    public void cleanUp() throws Exception {
        if (shipped != null) {
            Files.write(properties.toPath(), shipped);
        }
        Connection c = DatabaseManager.getInstance().getConnection().connection;
        for (String delete : cleanup) {
            c.createStatement().executeUpdate(delete);
        }
        DatabaseManager.getInstance().commit();
        if (socat != null) {
            socat.destroy();
        }
    }

    private int insert(String table, String sql) throws Exception {
        int id = ServerTestFixture.insert(sql);
        cleanup.add(0, "delete from " + table + " where id = " + id);
        return id;
    }

    private static String find(Container root, String prefix) {
        for (Component c : root.getComponents()) {
            String text = c instanceof JLabel ? ((JLabel) c).getText() : c instanceof JTextField ? ((JTextField) c).getText() : null;
            if (text != null && text.startsWith(prefix)) {
                return text;
            }
            if (c instanceof Container) {
                String found = find((Container) c, prefix);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void cardLogsTheOwnerInAndBillIsCreditedToTheAccount() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        Assume.assumeTrue(new File("/usr/bin/socat").canExecute() && new File("/dev").canWrite());
        ServerTestFixture.start("kiosk");
        File dir = new File(System.getProperty("user.dir"));

        String tag = "k" + System.nanoTime();
        String card = "C" + tag;
        int person = insert("persoane_fizice", "insert into persoane_fizice (nume, prenume) values ('Ionescu " + tag + "', 'CAS7')");
        int client = insert("clienti", "insert into clienti (idpersfizica, status) values (" + person + ", 1)");
        insert("promotii_clienti", "insert into promotii_clienti (card, id_client) values ('" + card + "', " + client + ")");
        insert("cont_client", "insert into cont_client (id_client, valoare, detalii) values (" + client + ", 50, 'sold')");
        cleanup.add(0, "delete from cont_client where id_client = " + client);
        int location = insert("locations", "insert into locations (name, status, tip) values ('Kiosk " + tag + "', 1, 1)");
        cleanup.add(0, "delete from tables where id_locatie = " + location);
        cleanup.add(0, "delete from orders where id_table in (select id from tables where id_locatie = " + location + ")");
        for (String paid : new String[] {"sales", "documente"}) { // the credit step's order, its lines and its document
            cleanup.add(0, "delete from " + paid + " where id_order in (select o.id from orders o, tables t where o.id_table = t.id and t.id_locatie = " + location + ")");
        }
        int category = insert("categories", "insert into categories (label, status) values ('Kiosk " + tag + "', 1)");
        int tva = insert("tva", "insert into tva (casa_marcat, cota) values ('A', 19)");
        int subcategory = insert("subcategories", "insert into subcategories (label, id_category, id_tva, status) values ('Cont', " + category + ", " + tva + ", 1)");
        int product = insert("products", "insert into products (label, sync_uuid, id_subcategory, status) values ('Alimentare', '" + tag + "', " + subcategory + ", 1)");
        int user = insert("users", "insert into users (name, login, status, virtual) values ('Kiosk', '" + tag + "', 1, 0)");
        unnamed.ServerTestFixture.joinOrders(); // the price, stock and printing classes joined as AppLauncher2.initialize joins them
        unnamed.PriceManager.getInstance().insertPrices(unnamed.ProductCatalog.getInstance().getCachedProduct(product), new unnamed.DoubleValues(1),
                new java.util.Date(System.currentTimeMillis() - 60000));
        DatabaseManager.getInstance().commit();
        String name = "ttyS" + (20 + (int) (System.nanoTime() % 10));
        File port = new File("/dev/" + name);
        socat = new ProcessBuilder("/usr/bin/socat", "pty,raw,echo=0,link=" + port, "pty,raw,echo=0,link=" + new File(dir, "acceptor")).start();
        for (int i = 0; i < 50 && !port.exists(); i++) {
            Thread.sleep(100);
        }
        shipped = Files.readAllBytes(properties.toPath());
        String settings = "CASH_KIOSK_CREDIT_LABEL=Credit: \nCASH_KIOSK_CAS_LABEL=CAS: \nCASH_KIOSK_CONT_VALUE_MESSAGE=Cont {0}: {1}\n"
                + "introduBancnota=Introduceti bancnota\ncardNegasit=Card negasit\nscanCardFirst=Scanati cardul\n"
                + "bancnotaIntrodusa=Bancnota {0}\ncontAlimentatText=Cont alimentat cu {0}\ncasetaOut=Caseta {0} {1}\n"
                + "idProdusAlimentareCont=" + product + "\nidUserAlimentareCont=" + user + "\nidCont=1\nlocatieAlimentareCont=Kiosk " + tag + "\n"
                + "ownerText=Kiosk\nchannel=kiosk1\nvalidatorPort=/dev/" + name + "\nvalidatorstate=" + new File(dir, "state").getPath() + "\n";
        Files.write(properties.toPath(), settings.getBytes("ISO-8859-1"));

        // the card reader module joins its reader as the program's access interface
        final ListenerRegistry cardReader = new ListenerRegistry();
        OrderManager.getInstance().setAccessInterface(cardReader);
        final MainFrame[] kiosk = new MainFrame[1];
        AppUser admin = UserService.getInstance().authenticate("admin", "admin");
        SwingUtilities.invokeAndWait(() -> { // as AdministrationPanel opens the screens of the admin's product "Cash kiosk"
            JTabbedPane tabs = new JTabbedPane();
            for (Object screens : UserService.getInstance().getProducts(admin)) {
                if ("Cash kiosk".equals(((ScreenEntry) screens).name)) {
                    UserService.getInstance().addPanels(tabs, UserService.getInstance().getPanels(((ScreenEntry) screens).typeId, admin.id, admin), admin,
                            UserService.getInstance(), 1);
                }
            }
            kiosk[0] = (MainFrame) tabs.getComponentAt(0);
        });
        assertEquals("/dev/" + name, BillAcceptor.getInstance().portName);
        assertTrue(BillAcceptor.getInstance().isAlive());

        cardReader.notifyObjectListeners(701, card);
        String owner = null;
        for (int i = 0; i < 50 && owner == null; i++) {
            Thread.sleep(100);
            owner = find(kiosk[0], "Ionescu " + tag);
        }
        assertEquals("Ionescu " + tag, owner);
        assertEquals("Cont public: 50.00 RON", find(kiosk[0], "Cont public"));
        // the tax row shows the VAT of the month's sales once a card is logged in
        JLabel tax = (JLabel) unnamed.MainWindowRightsDbTest.after(kiosk[0], "Impozit luna in curs: ");
        assertTrue(tax.isVisible());
        assertEquals(unnamed.AppUtils.formatFixed(OrderManager.getInstance().getImpozitVal()), tax.getText());

        BillAcceptor.getInstance().listener.setAmount(10);
        assertEquals("60.0  RON", find(kiosk[0], "60.0"));

        // the credit step (as the kiosk's logout does): the pending bill is stacked and credited to the card's account; a pty has no
        // modem lines, so the acceptor's connect (purejavacomm) fails at RTS there: the line's streams are handed to it as connect sets them
        BillAcceptor.getInstance().output = new FileOutputStream(port);
        BillAcceptor.getInstance().connect = new FileInputStream(port);
        CashValidator.getInstance().addCredit();
        ResultSet balance = DatabaseManager.getInstance().getConnection().connection.createStatement()
                .executeQuery("select sum(valoare) from cont_client where id_client = " + client);
        balance.next();
        assertEquals(60.0, balance.getDouble(1), 0.001);
    }
}
