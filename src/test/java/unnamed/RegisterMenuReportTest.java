package unnamed;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;
import java.util.Properties;

import org.junit.After;
import org.junit.Assume;
import org.junit.Test;

import ro.prinezo.drivers.datecs.gen3.noarch.DatecsDeviceStandIn;

/**
 * The main window's "Raport X" button (after the login, PrintAuthorizedListener calls
 * OrderManager.printCloseReport) prints the X report on the register joined to OrderManager as
 * AppLauncher2 joins it; "Inchidere zi" prints the Z report there. The register is the Datecs device
 * stand-in over TCP.
 */
public class RegisterMenuReportTest {

    private DatecsDeviceStandIn device;
    private EcrManager manager;

    @After
    public void cleanUp() throws Exception {
        if (manager != null && manager.ecrHandler != null) {
            manager.ecrHandler.onStop();
            OrderManager.getInstance().ecrPrinter = new DummyEcrPrinter();
            // the driver's thread saves its list once more as it stops
            Thread.sleep(500);
        }
        if (device != null) {
            device.close();
        }
        // Both file names end in the same 6 as the ecrId set in startRegister. One lies in the
        // working directory, the other under the user directory.
        new File("_datecs_gen3_persistent_product_list_6").delete();
        new File(FileHelper.getUserDir(), "_datecs_gen3_persistent_feedback_list_6").delete();
    }

    @Test
    public void xReportButtonPrintsTheRegistersXReport() throws Exception {
        OrderManager orders = startRegister();

        orders.printCloseReport(1, null, null, false, false);

        List<String> got = waitFor("45:2");
        assertTrue(got.toString(), got.contains("45:2"));
    }

    /** "Inchidere zi" (AddressPicker.closeDay): the confirmation answered yes, the Z report reaches the register. */
    @Test
    public void closeDayButtonPrintsTheRegistersZReport() throws Exception {
        OrderManager orders = startRegister();
        // Skipped when headless, since the confirmation dialog must show on a display to be
        // answered.
        Assume.assumeFalse(java.awt.GraphicsEnvironment.isHeadless());
        // the day closes only when no order is open (the program asks to close them first): orders other tests left
        // open in the shared database are set aside (status negated) while it closes, and put back after
        ServerTestFixture.update("update orders set status = -status where status in (1, 5)");
        DatabaseManager.getInstance().commit();
        PrintSettings.create(AppConfig.getInstance()); // the report printer, joined as AppLauncher2 joins it
        ReportPrinter printer = ReportPrinter.getInstance();
        printer.catalog = ProductCatalog.getInstance();
        printer.services = new ServiceHolder(orders);
        printer.holder = new EmptyHolder3();
        orders.dialogs = printer;
        java.sql.Statement st = DatabaseManager.getInstance().getConnection().connection.createStatement();
        // The highest event id before the close, or 0 on an empty table, so the finally block
        // deletes only the events this close writes.
        java.sql.ResultSet rs = st.executeQuery("select coalesce(max(id), 0) from events");
        rs.next();
        int lastEvent = rs.getInt(1);
        SwingUtils.interactive = false; // dialogs show on the display and are answered below
        Thread answerer = ServerTestFixture.answerYes();
        try {
            AddressPicker.closeDay(null, orders, 1, null);
        } finally {
            // Flips -1 and -5 back to 1 and 5 even when closeDay throws, and only then stops the
            // answering thread and restores interactive mode.
            ServerTestFixture.update("update orders set status = -status where status in (-1, -5)");
            answerer.interrupt();
            SwingUtils.interactive = true;
            DatabaseManager.getInstance().getConnection().connection.createStatement()
                    .executeUpdate("delete from events where id > " + lastEvent);
            DatabaseManager.getInstance().commit();
        }

        List<String> got = waitFor("45:0");
        assertTrue(got.toString(), got.contains("45:0"));
    }

    private List<String> waitFor(String command) throws InterruptedException {
        List<String> got = null;
        // Up to 100 polls 100 ms apart, about ten seconds. The last list is returned even when the
        // command never came, so the assertion message shows what did arrive.
        for (int i = 0; i < 100; i++) {
            got = device.getReceived();
            if (got.contains(command)) {
                break;
            }
            Thread.sleep(100);
        }
        return got;
    }

    private OrderManager startRegister() throws Exception {
        ServerTestFixture.start("xreport");

        device = new DatecsDeviceStandIn(0);
        Properties p = new Properties();
        p.setProperty("ecrPort", "tcp=127.0.0.1=" + device.getPort());
        p.setProperty("ecrId", "6");
        // Cached under the same type name that create receives through -ecrType.
        EcrFactory.propertiesCache.put("datecsgen3.Generic", p);
        manager = EcrManager.create(new String[] {"-ecrType", "datecsgen3.Generic"}, null);
        OrderManager orders = OrderManager.getInstance();
        // The handler becomes the order manager's printer and reports back to it as listener; both
        // are set before printing starts.
        orders.ecrPrinter = manager.ecrHandler;
        orders.ecrPrinter.setPrinterListener(orders);
        manager.ecrHandler.startPrinting();
        return orders;
    }
}
