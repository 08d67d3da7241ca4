package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import javax.tools.ToolProvider;

import org.junit.After;
import org.junit.Assume;
import org.junit.Test;

/**
 * The Mercury printer chosen by -ecrType prints a sale over a serial line (purejavacomm, on a pty made by socat) to
 * the printer stand-in as Mercury frames: the receipt opened, each line with its name, VAT group, price and quantity,
 * the payment, the close. The driver's licence check stays: the sale runs in a program started behind it, as the
 * tries' behind-licence starts the program (a copy of MercuryEcrPrinter compiled outside the project with the check
 * left out, first on the class path); started as it is, the driver refuses the sale and sends no receipt.
 */
public class MercuryDriverTest {

    private MercuryRegisterStandIn register;
    private Process program;

    /** One sale as the restaurant station hands it to the register: two lines paid Numerar (the printer's cash, P). */
    public static void main(String[] args) throws Exception {
        AppLogger.open(6, "app.log");
        Properties p = new Properties();
        p.setProperty("ecrPort", args[0]);
        EcrFactory.propertiesCache.put("mercury.Generic", p);
        EcrManager manager = EcrManager.create(new String[] {"-ecrType", "mercury.Generic"}, null);
        manager.ecrHandler.startPrinting();
        Vector<ReceiptData> items = new Vector<ReceiptData>();
        items.add(new ReceiptData("Ciorba de burta", 1, 14.5, 14.5, 0, 1, "1", 1, "B", 0.09, "Bucatarie", "buc", ""));
        items.add(new ReceiptData("Ciorba de perisoare", 2, 12, 12, 0, 2, "1", 1, "B", 0.09, "Bucatarie", "buc", ""));
        Vector<Payment> payments = new Vector<Payment>();
        Payment cash = new Payment();
        cash.amount = 38.5;
        cash.paymentType = "P";
        payments.add(cash);
        manager.ecrHandler.printReceipt(items, 38.5, payments, null, new Vector<String>(), "op", 7, null, null, null);
    }

    @After
    public void cleanUp() {
        if (program != null) {
            program.destroyForcibly();
        }
        if (register != null) {
            register.close();
        }
    }

    /** Runs main in a folder of its own (the driver keeps its queue and logs there), classes first on the class path. */
    private File runSale(String classes) throws Exception {
        Assume.assumeTrue(new File("/usr/bin/socat").canExecute() && new File("/dev").canWrite());
        String port;
        do {
            port = "/dev/ttyS" + (1000 + System.nanoTime() % 900);
        } while (new File(port).exists());
        register = new MercuryRegisterStandIn(port);
        File dir = Files.createTempDirectory("mercury").toFile();
        program = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-Djava.awt.headless=true",
                "-cp", classes + System.getProperty("java.class.path"), MercuryDriverTest.class.getName(), port)
                .directory(dir).redirectErrorStream(true).redirectOutput(new File(dir, "out.log")).start();
        return dir;
    }

    /** The commands the printer got, but its status requests. */
    private List<String> receiptCommands() {
        List<String> got = new ArrayList<String>();
        for (String command : register.commands) {
            if (!command.startsWith("L ")) {
                got.add(command);
            }
        }
        return got;
    }

    @Test
    public void saleBehindTheLicenceCheckReachesThePrinterAsMercuryFrames() throws Exception {
        File copy = Files.createTempDirectory("mercury-bl").toFile();
        String source = new String(Files.readAllBytes(new File("src/main/java/unnamed/MercuryEcrPrinter.java").toPath()), "UTF-8");
        String behind = source.replaceFirst("(?s)\\n\\s*if\\( checkLicense .*?\\}", "");
        assertNotEquals(source, behind);
        Files.write(new File(copy, "MercuryEcrPrinter.java").toPath(), behind.getBytes("UTF-8"));
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-nowarn", "-proc:none", "-cp",
                System.getProperty("java.class.path"), "-d", copy.getPath(), new File(copy, "MercuryEcrPrinter.java").getPath()));

        runSale(copy.getPath() + File.pathSeparator);
        for (int i = 0; i < 300 && !receiptCommands().contains("8 "); i++) {
            Thread.sleep(100);
        }
        List<String> got = receiptCommands();
        assertEquals("0 1,0,1", got.get(0));
        assertEquals("1 \nCiorba de burta\tB14.50*1", got.get(1));
        assertEquals("1 \nCiorba de perisoare\tB12.00*2", got.get(2));
        assertEquals("5 \tP38.50", got.get(3));
        assertEquals("8 ", got.get(4));
        assertEquals(5, got.size());
    }

    /** A line of a non-fiscal receipt goes to the printer as non-fiscal text. */
    @Test
    public void textLineIsFramedAsNonFiscalText() throws Exception {
        byte[] frame = new PlainTextCommand("Masa 5").toFrame();
        assertEquals(MercuryCommandCode.PRINTING_OF_NONFISCAL_TEXT.id, frame[3]);
        assertEquals("Masa 5", new String(frame, 4, 6, "ISO-8859-1"));
    }

    @Test
    public void withoutAKeyTheDriverRefusesTheSale() throws Exception {
        File log = new File(runSale(""), "app.log");
        for (int i = 0; i < 300 && !(log.exists() && new String(Files.readAllBytes(log.toPath()), "UTF-8").contains("Mercury driver has no license!")); i++) {
            Thread.sleep(100);
        }
        assertTrue(new String(Files.readAllBytes(log.toPath()), "UTF-8").contains("Mercury driver has no license!"));
        Thread.sleep(1000);
        assertTrue(register.commands.size() > 0);
        assertEquals(new ArrayList<String>(), receiptCommands());
    }
}
