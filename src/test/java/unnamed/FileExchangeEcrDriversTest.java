package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import org.junit.Test;

/**
 * The registers that exchange files with the vendor's program (activa, chd, carat, carat.Prima,
 * total, xkube, datecs.Fprint), each chosen by -ecrType and started, print the same closed order: each writes
 * its receipt file, runs the program (FiscalProgramStandIn) and logs its answer.
 */
public class FileExchangeEcrDriversTest {

    @Test
    public void eachDriverWritesItsReceiptFileAndGetsTheProgramsAnswer() throws Exception {
        File base = Files.createTempDirectory("ecr-files").toFile();
        AppLogger.open(6, new File(base, "app.log").getPath());
        Map<String, String> expected = new LinkedHashMap<String, String>();
        expected.put("activa.Generic", "*PIZZA                   000030502000002000B10\nT0000610001CASH  \n");
        expected.put("total.Generic", "*PIZZA                   000030502000002000B10\nT0000610001CASH  \n");
        expected.put("chd.Generic", "SALE: DEPTNR = 1; PRICE = 30.50; QNTY = 2.000; NAME = \"Pizza             \"\nTENDER: NAME = 1; AMOUNT = 61.00\n");
        expected.put("carat.Generic", "vanzaredupatext#Pizza                 #30.50#2.00#B\nplata#1#61.00\n");
        expected.put("xkube.Generic", "1;Pizza                           ;1;01;B;3050;2000;0;1\n5;6100;1;1;0;");
        expected.put("datecs.Fprint", ";30.50;2;1;1;B;0;0;buc;\nT,1,______,_,__;1;61.00;");
        // carat.Prima writes a DBF table and runs the program itself
        expected.put("carat.Prima", "PIZZA                         ");
        Map<String, File> dirs = new LinkedHashMap<String, File>();
        for (String type : expected.keySet()) {
            File dir = new File(base, type);
            dir.mkdirs();
            Properties p = new Properties();
            p.setProperty("ecrDirectory", dir.getPath());
            p.setProperty("ecrItemsFile", "bon.txt");
            p.setProperty("ecrLogFile", "answer.txt");
            p.setProperty("ecrErrFile", "err.txt");
            p.setProperty("ecrSystemPrefix", System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
            p.setProperty("ecrExeFile", "-cp " + System.getProperty("java.class.path")
                    + " ro.ixsanix.ecr.FiscalProgramStandIn bon.txt answer.txt err.txt");
            EcrFactory.propertiesCache.put(type, p);
            EcrManager manager = EcrManager.create(new String[] {"-ecrType", type}, null);
            assertTrue(type, manager.ecrHandler.getClass().getName().equals("ro.ixsanix.ecr." + type));
            manager.ecrHandler.startPrinting();

            Vector<ReceiptData> items = new Vector<ReceiptData>();
            items.add(new ReceiptData("Pizza", 2, 30.5, 30.5, 0, 102, "1", 1, "B", 9, "Bucatarie", "buc", ""));
            Vector<Payment> payments = new Vector<Payment>();
            Payment cash = new Payment();
            cash.amount = 61;
            cash.paymentType = "1";
            cash.note = "Cash";
            payments.add(cash);
            manager.ecrHandler.printReceipt(items, 61, payments, null, new Vector<String>(), "op", 1, null, null, null);
            dirs.put(type, dir);
        }
        for (Map.Entry<String, File> e : dirs.entrySet()) {
            File log = new File(e.getValue(), e.getKey().equals("carat.Prima") ? "answer.txt" : "bf.log");
            for (int i = 0; i < 100 && (!log.exists() || log.length() == 0); i++) {
                Thread.sleep(200);
            }
            String written = new String(Files.readAllBytes(new File(e.getValue(), "bon.txt").toPath()), "ISO-8859-1");
            assertTrue(e.getKey() + ": " + written, written.replace("\r", "").contains(expected.get(e.getKey())));
            assertTrue(e.getKey(), new String(Files.readAllBytes(log.toPath())).contains("OK "));
        }
    }

    /** xkube moves each non-fiscal receipt dropped at its location to the next numbered file of its mask. */
    @Test
    public void xkubeMovesEachNonFiscalReceiptToTheNextNumber() throws Exception {
        File dir = Files.createTempDirectory("ecr-nonfiscal").toFile();
        AppLogger.open(6, new File(dir, "app.log").getPath());
        Properties p = new Properties();
        p.setProperty("ecrDirectory", dir.getPath());
        p.setProperty("nonfiscalReceiptLocation", new File(dir, "nf.txt").getPath());
        p.setProperty("nonfiscalReceiptDestinationMask", new File(dir, "Online_nf_%%nrbon%%.txt").getPath());
        EcrFactory.propertiesCache.put("xkube.Generic", p);
        EcrManager.create(new String[] {"-ecrType", "xkube.Generic"}, null).ecrHandler.startPrinting();
        for (String text : new String[] {"first", "second"}) {
            File written = new File(dir, text);
            Files.write(written.toPath(), text.getBytes("UTF-8"));
            assertTrue(written.renameTo(new File(dir, "nf.txt")));
            for (int i = 0; i < 50 && new File(dir, "nf.txt").exists(); i++) {
                Thread.sleep(100);
            }
        }
        assertEquals("first", new String(Files.readAllBytes(new File(dir, "Online_nf_1.txt").toPath()), "UTF-8"));
        assertEquals("second", new String(Files.readAllBytes(new File(dir, "Online_nf_2.txt").toPath()), "UTF-8"));
    }

    /**
     * Amounts are sent in whole thousandths (activa, total) or hundredths (xkube) of the nearest
     * value: 2.01 paid is 2010 thousandths, a 2.01 total with no payment listed is 201 hundredths.
     */
    @Test
    public void amountsAreSentRoundedToTheRegistersUnit() throws Exception {
        File base = Files.createTempDirectory("ecr-amounts").toFile();
        AppLogger.open(6, new File(base, "app.log").getPath());
        Map<String, String> expected = new LinkedHashMap<String, String>();
        expected.put("activa.Generic", "T0000020101CASH  \n");
        expected.put("total.Generic", "T0000020101CASH  \n");
        expected.put("xkube.Generic", "5;201;1;1;0");
        for (Map.Entry<String, String> e : expected.entrySet()) {
            File dir = new File(base, e.getKey());
            dir.mkdirs();
            Properties p = new Properties();
            p.setProperty("ecrDirectory", dir.getPath());
            p.setProperty("ecrItemsFile", "bon.txt");
            p.setProperty("ecrLogFile", "answer.txt");
            p.setProperty("ecrErrFile", "err.txt");
            p.setProperty("ecrSystemPrefix", System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
            p.setProperty("ecrExeFile", "-cp " + System.getProperty("java.class.path")
                    + " ro.ixsanix.ecr.FiscalProgramStandIn bon.txt answer.txt err.txt");
            EcrFactory.propertiesCache.put(e.getKey(), p);
            EcrManager manager = EcrManager.create(new String[] {"-ecrType", e.getKey()}, null);
            manager.ecrHandler.startPrinting();

            Vector<ReceiptData> items = new Vector<ReceiptData>();
            items.add(new ReceiptData("Paine", 1, 2.01, 2.01, 0, 103, "1", 1, "B", 9, "Bucatarie", "buc", ""));
            Vector<Payment> payments = new Vector<Payment>();
            if (!e.getKey().equals("xkube.Generic")) {
                Payment cash = new Payment();
                cash.amount = 2.01;
                cash.paymentType = "1";
                cash.note = "Cash";
                payments.add(cash);
            }
            manager.ecrHandler.printReceipt(items, 2.01, payments, null, new Vector<String>(), "op", 1, null, null, null);
            File log = new File(dir, "bf.log");
            for (int i = 0; i < 100 && (!log.exists() || log.length() == 0); i++) {
                Thread.sleep(200);
            }
            String written = new String(Files.readAllBytes(new File(dir, "bon.txt").toPath()), "ISO-8859-1");
            assertTrue(e.getKey() + ": " + written, written.replace("\r", "").contains(e.getValue()));
        }
    }
}
