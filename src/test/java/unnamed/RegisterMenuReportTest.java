package unnamed;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Properties;

import org.junit.After;
import org.junit.Assume;
import org.junit.Test;

import ro.prinezo.drivers.datecs.gen3.noarch.DatecsDeviceStandIn;

/**
 * The main window's "Raport X" button (after the login, PrintAuthorizedListener calls
 * OrderManager.printCloseReport) prints the X report on the register joined to OrderManager as
 * AppLauncher2 joins it; the register is the Datecs device stand-in over TCP.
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
        new File("_datecs_gen3_persistent_product_list_6").delete();
        new File(FileHelper.getUserDir(), "_datecs_gen3_persistent_feedback_list_6").delete();
    }

    @Test
    public void xReportButtonPrintsTheRegistersXReport() throws Exception {
        SwingUtils.interactive = true;
        File dir = Files.createTempDirectory("xreport").toFile();
        System.setProperty("user.dir", dir.getPath());
        new File(dir, "tmp").mkdirs();
        new File(dir, "conf").mkdirs();
        AppLogger.open(6, new File(dir, "app.log").getPath());
        AppLauncher2.masterKeyValue = "test-key"; // the key client data is encrypted with, set before any DAO is made
        ConnectionFactory.initialize(5432, "localhost", "dever", true);
        Assume.assumeNotNull(ConnectionFactory.getInstance().connection);
        if (DatabaseManager.getInstance() == null) {
            DatabaseManager.create();
        }
        AppConfig3.getOrCreate(AppConfig.getInstance());

        device = new DatecsDeviceStandIn(0);
        Properties p = new Properties();
        p.setProperty("ecrPort", "tcp=127.0.0.1=" + device.getPort());
        p.setProperty("ecrId", "6");
        EcrFactory.propertiesCache.put("datecsgen3.Generic", p);
        manager = EcrManager.create(new String[] {"-ecrType", "datecsgen3.Generic"}, null);
        OrderManager orders = OrderManager.getInstance();
        orders.ecrPrinter = manager.ecrHandler;
        orders.ecrPrinter.setPrinterListener(orders);
        manager.ecrHandler.startPrinting();

        orders.printCloseReport(1, null, null, false, false);

        List<String> got = null;
        for (int i = 0; i < 100; i++) {
            got = device.getReceived();
            if (got.contains("45:2")) {
                break;
            }
            Thread.sleep(100);
        }
        assertTrue(got.toString(), got.contains("45:2"));
    }
}
