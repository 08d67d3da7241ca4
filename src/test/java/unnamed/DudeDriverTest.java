package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.After;
import org.junit.Test;

/**
 * The 2018 Datecs driver through the DUDE engine (datecsgen4.Dude chosen by -ecrType) prints a receipt
 * and a report on the register at a serial port (DudeProtocol) and at a network address (TcpProtocol).
 */
public class DudeDriverTest {

    private EcrManager manager;
    private File log;

    @After
    public void stopDriverAndDropItsQueues() throws Exception {
        manager.ecrHandler.onStop();
        Thread.sleep(500); // the device thread finishes its pass and saves its queue once more
        // Both names end in the ecrId 83 set in sellAndReport. The bon list lies in the working
        // directory and the feedback list in the user directory.
        new File("_datecs_gen4_persistent_bon_list_83").delete();
        new File(FileHelper.getUserDir(), "_datecs_gen4_persistent_feedback_list_83").delete();
    }

    /** Sells 2 x 5.00 and 1 x 30.50 paid in cash, then the report; gives what the driver logged of the report. */
    private String sellAndReport(String port, boolean z) throws Exception {
        // Every call logs into its own new file at level 6, so logged() only sees this run's
        // lines.
        log = new File(Files.createTempDirectory("ecr").toFile(), "app.log");
        AppLogger.open(6, log.getPath());
        Properties p = new Properties();
        p.setProperty("ecrPort", port);
        p.setProperty("headless", "true");
        p.setProperty("ecrId", "83");
        p.setProperty("dataFromPOSToErpAppFormat", "");
        // The properties are cached under the same name that -ecrType passes to EcrManager.create
        // below.
        EcrFactory.propertiesCache.put("datecsgen4.Dude", p);
        DeviceSession.initFiscalWire();
        manager = EcrManager.create(new String[] {"-ecrType", "datecsgen4.Dude"}, null);
        assertTrue(manager.ecrHandler instanceof ro.ixsanix.ecr.datecsgen4.Dude);
        manager.ecrHandler.startPrinting();

        // The T line's 40.50 is 2 × 5.00 + 30.50, the total that the report line is expected to
        // show as 40.5.
        manager.ecrHandler.printReceipt("S;COLA;5.00;2;1;0;1\nS;PIZZA;30.50;1;1;0;2\nT;0;40.50\n", "dude_1", -1, null, null,
                new java.util.Hashtable<String, String>(), new TransactionList());
        if (z) {
            manager.ecrHandler.printZReport();
        } else {
            manager.ecrHandler.printXReport();
        }
        // Waits at most 150 × 200 ms, that is 30 seconds, for "Raport " in the log. If it never
        // comes, the loop ends and the caller's contains assertion fails with the whole log as its
        // message.
        for (int i = 0; i < 150 && !logged().contains("Raport "); i++) {
            Thread.sleep(200);
        }
        // The feedback for unique "dude_1" joins the id, the -1 passed to printReceipt, 1 and the
        // status with '|'.
        assertEquals("dude_1|-1|1|BON_SELLED_NORMALLY", manager.ecrHandler.mapPaymentType("dude_1"));
        return logged();
    }

    private String logged() throws Exception {
        return new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void receiptAndXReportOnTheRegisterAtASerialPort() throws Exception {
        String logged = sellAndReport("COM" + ServerTestFixture.freePort(), false);
        assertTrue(logged, logged.contains("Raport X nr 1 total 40.5"));
    }

    @Test
    public void receiptAndZReportOnTheRegisterOverTheNetwork() throws Exception {
        String logged = sellAndReport("TCPIP=127.0.0.1=" + ServerTestFixture.freePort(), true);
        assertTrue(logged, logged.contains("Raport Z nr 1 total 40.5"));
    }
}
