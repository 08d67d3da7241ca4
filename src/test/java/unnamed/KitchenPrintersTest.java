package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.ServerTestFixture.insert;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import ro.ixsanix.nomenclatura.Sectie;

/**
 * The printers set up for this machine (printers table, one per printer class) are found among
 * the system's printers (stand-ins writing to files) by PrintManager, and a kitchen bon for a
 * section and location goes to each printer mapped to that pair, in that printer's own format
 * (GuiAsciiPrinter draws the page, PdfPrinter lays it out with FOP from its wrapper template);
 * barcode labels go to the printer set up for the labels item, from its label template.
 */
public class KitchenPrintersTest {

    private static final String[] CLASSES = {"AsciiPrinter", "NewAsciiPrinter", "SlipPrinter", "GenericLabelPrinter",
        "datecs.EP50", "datecs.LP50", "epson.TMU220", "epson.NewTMU220", "epson.ChineseTMU220", "epson.TMT70",
        "epson.LX300", "star.SP212"};

    private static File dir;
    /** the vendor's bon templates, read from conf/ under the working directory */
    private static final String[][] TEMPLATES = {
        {"bon.txt", "<document><line><text value=\"BON \"/><info field=\"NrBonComanda\" size=\"4\"/></line><comenzi/></document>"},
        {"bon_line.txt", "<document><line><info field=\"cantitate\" size=\"3\"/><info field=\"produs\" size=\"20\"/></line></document>"},
        {"bon_lp50.txt", "%%linieprodus1%%|%%main_product%%|%%total%%\n"}};
    private static final Vector<File> written = new Vector<File>();
    private static final Vector<Integer> printerIds = new Vector<Integer>();
    private static final Vector<PrinterDeviceStandIn> devices = new Vector<PrinterDeviceStandIn>();
    private static final Vector<String> cleanup = new Vector<String>();

    @BeforeClass
    public static void connect() throws Exception {
        ServerTestFixture.start("printers", TEMPLATES);
        dir = new File(System.getProperty("user.dir"));
        // the Chinese TM-U220 prints in the encoding of its setting
        if (AppConfig.getInstance().getString("chineseEncoding", null) == null) {
            AppConfig.getInstance().saveConfigSafe("chineseEncoding", "GB2312");
        }
        // the XML templates are found under user.dir, the label template under the working directory
        File conf = new File("conf");
        if (conf.mkdir()) {
            written.add(conf);
        }
        for (String[] t : TEMPLATES) {
            File f = new File(conf, t[0]);
            if (!f.exists()) {
                Files.write(f.toPath(), t[1].getBytes("UTF-8"));
                written.add(0, f);
            }
        }
    }

    @After
    public void removePrinters() throws Exception {
        for (PrinterDeviceStandIn device : devices) {
            device.uninstall();
        }
        Connection c = DatabaseManager.getInstance().getConnection().connection;
        for (int id : printerIds) {
            c.createStatement().executeUpdate("delete from printer_categories where id_printer = " + id);
            c.createStatement().executeUpdate("delete from printers where id = " + id);
        }
        for (String delete : cleanup) {
            c.createStatement().executeUpdate(delete);
        }
        if (!c.getAutoCommit()) {
            c.commit();
        }
    }

    @AfterClass
    public static void removeTemplates() {
        for (File f : written) {
            f.delete();
        }
    }

    /** This station's name (-name), under which ConnectionFactory made its row in network (printers are set up per station). */
    private static String machineRow(Connection c) {
        return AppUtils.pendingText;
    }

    @Test
    public void kitchenBonReachesEveryPrinterOfItsSectionAndLocation() throws Exception {
        Connection c = DatabaseManager.getInstance().getConnection().connection;
        String machine = machineRow(c);
        int section = 900000 + (int) (System.nanoTime() % 90000);
        int location = section + 1;
        Map<String, PrinterDeviceStandIn> installed = new LinkedHashMap<String, PrinterDeviceStandIn>();
        for (String cls : CLASSES) {
            String name = "standin-" + cls + "-" + section;
            int id = insert(c, "insert into printers (label, classname, id_machine) values (?, ?, (select min(id) from network where name = ?))",
                    name, cls, machine);
            printerIds.add(id);
            insert(c, "insert into printer_categories (id_category, id_printer, id_locatie) values (?, ?, ?)", section, id, location);
            installed.put(cls, PrinterDeviceStandIn.install(name, new File(dir, cls + ".prn")));
            devices.add(installed.get(cls));
        }
        if (!c.getAutoCommit()) {
            c.commit();
        }

        PrintManager manager = PrintManager.getInstance();
        // printers installed after the program's printer set-up was first read are found again
        manager.detectPrinters();
        Vector<BonLine> lines = new Vector<BonLine>();
        lines.add(new BonLine("Ciorba de burta", "2", "24.00", "", 0, new Vector<Integer>(), null));
        Location where = new Location();
        where.id = location;
        manager.printBon(lines, "Ana", "12", "24.00", "Masa 5", false, 1, new Sectie(section, "Bucatarie", 1, "", ""),
                where, "Masa 5", null, "12:30", true, "", "", "Sala");

        for (Map.Entry<String, PrinterDeviceStandIn> e : installed.entrySet()) {
            File out = e.getValue().getOutput();
            for (int i = 0; i < 50 && !out.exists(); i++) {
                Thread.sleep(100);
            }
            Thread.sleep(100);
            String printed = out.exists() ? new String(Files.readAllBytes(out.toPath()), "ISO-8859-1") : "";
            assertTrue(e.getKey() + ": " + printed, printed.contains("Ciorba de burta"));
        }
    }

    @Test
    public void textSplitIntoChunksPausesTheSetSecondsBetweenThem() throws Exception {
        AppConfig config = AppConfig.getInstance();
        String chars = String.valueOf(config.getIntSafe("charactersPerPrintJob"));
        String seconds = String.valueOf(config.getIntSafe("secondsSleepBetweenPrintJobs"));
        config.saveConfigSafe("charactersPerPrintJob", "5");
        config.saveConfigSafe("secondsSleepBetweenPrintJobs", "1");
        ro.ixsanix.print.printers.AsciiPrinter printer;
        try {
            printer = new ro.ixsanix.print.printers.AsciiPrinter();
        } finally {
            config.saveConfigSafe("charactersPerPrintJob", chars);
            config.saveConfigSafe("secondsSleepBetweenPrintJobs", seconds);
        }
        File out = new File(dir, "chunks-" + System.nanoTime() + ".prn");
        PrinterDeviceStandIn device = PrinterDeviceStandIn.install(out.getName(), out);
        devices.add(device);
        printer.setPrintService(device);
        Vector<String> parts = new Vector<String>();
        parts.add("Ciorba de burta");
        printer.printText(parts, false);

        for (int i = 0; i < 100 && !out.exists(); i++) {
            Thread.sleep(10);
        }
        Thread.sleep(300);
        // the second chunk waits its second after the first
        assertEquals("Ciorb", new String(Files.readAllBytes(out.toPath()), "ISO-8859-1"));
        Thread.sleep(2000);
        assertEquals("Ciorba de burta", new String(Files.readAllBytes(out.toPath()), "ISO-8859-1"));
        out.delete();
    }

    @Test
    public void barcodeLabelsGoToTheLabelPrinterInTheirNumber() throws Exception {
        Connection c = DatabaseManager.getInstance().getConnection().connection;
        String machine = machineRow(c);
        // the "labels" printer item, as the printers screen lists it
        ResultSet rs = c.createStatement().executeQuery("select count(*) from keys k inner join printer_items i on i.id_key = k.id where k.label = 'printer_items_etichete'");
        rs.next();
        if (rs.getInt(1) == 0) {
            int key = insert(c, "insert into keys (label) values (?)", "printer_items_etichete");
            int item = insert(c, "insert into printer_items (id_key) values (?)", key);
            cleanup.add("delete from printer_items where id = " + item);
            cleanup.add("delete from keys where id = " + key);
        }
        String name = "label-" + System.nanoTime();
        int id = insert(c, "insert into printers (label, classname, id_machine) values (?, 'GenericLabelPrinter', (select min(id) from network where name = ?))",
                name, machine);
        printerIds.add(id);
        cleanup.add(0, "delete from mapping_printers_items where id_printer = " + id);
        c.createStatement().executeUpdate("insert into mapping_printers_items (id_item, id_printer) select min(i.id), " + id
                + " from printer_items i inner join keys k on i.id_key = k.id where k.label = 'printer_items_etichete'");
        if (!c.getAutoCommit()) {
            c.commit();
        }
        PrinterDeviceStandIn labels = PrinterDeviceStandIn.install(name, new File(dir, "labels.prn"));
        devices.add(labels);
        PrintManager.getInstance().detectPrinters();

        File template = new File(dir, "eticheta.txt");
        Files.write(template.toPath(), "%%produs%%|%%barcode_produs%%|%%pret_intreg%%|%%nr_copii%%\n".getBytes("UTF-8"));
        Map<LabelField, String> values = new java.util.HashMap<LabelField, String>();
        values.put(LabelField.LABEL_FILE, template.getPath());
        values.put(LabelField.PRODUS_NAME, "Cafea boabe");
        values.put(LabelField.PRODUS_BARCODE, "5940000000017");
        values.put(LabelField.PRET_VANZARE, "45.5");
        ReportPrinter.getInstance().printLabel(values, 2);

        File out = labels.getOutput();
        String printed = "";
        for (int i = 0; i < 50 && printed.split("\n").length < 2; i++) {
            Thread.sleep(100);
            printed = out.exists() ? new String(Files.readAllBytes(out.toPath()), "ISO-8859-1").replace("\r", "") : "";
        }
        // two labels, the printer not counting copies itself
        assertEquals("Cafea boabe|5940000000017|45.5|1\nCafea boabe|5940000000017|45.5|1\n", printed);
    }

    @Test
    public void guiAndPdfPrintersPrintTheBonAsADrawnPage() throws Exception {
        Assume.assumeFalse(java.awt.GraphicsEnvironment.isHeadless());
        // PdfPrinter's wrapper template (a setting): the bon text in an XSL-FO page
        if (AppConfig.getInstance().getString("pdfWrapperTemplate", null) == null) {
            AppConfig.getInstance().saveConfigSafe("pdfWrapperTemplate", "<fo:root xmlns:fo=\"http://www.w3.org/1999/XSL/Format\">"
                    + "<fo:layout-master-set><fo:simple-page-master master-name=\"p\" page-width=\"80mm\" page-height=\"100mm\">"
                    + "<fo:region-body/></fo:simple-page-master></fo:layout-master-set><fo:page-sequence master-reference=\"p\">"
                    + "<fo:flow flow-name=\"xsl-region-body\"><fo:block>%%text%%</fo:block></fo:flow></fo:page-sequence></fo:root>");
        }
        for (String cls : new String[] {"GuiAsciiPrinter", "PdfPrinter"}) {
            printsOneDrawnPage(cls);
        }
    }

    private void printsOneDrawnPage(String cls) throws Exception {
        Connection c = DatabaseManager.getInstance().getConnection().connection;
        String machine = machineRow(c);
        int section = 900000 + (int) (System.nanoTime() % 90000);
        String name = cls + "-" + section;
        int id = insert(c, "insert into printers (label, classname, id_machine) values (?, ?, (select min(id) from network where name = ?))",
                name, cls, machine);
        printerIds.add(id);
        insert(c, "insert into printer_categories (id_category, id_printer, id_locatie) values (?, ?, ?)", section, id, section + 1);
        if (!c.getAutoCommit()) {
            c.commit();
        }
        PrinterDeviceStandIn gui = PrinterDeviceStandIn.install(name, new File(dir, cls + ".prn"));
        devices.add(gui);
        PrintManager.getInstance().detectPrinters();

        Vector<BonLine> lines = new Vector<BonLine>();
        lines.add(new BonLine("Papanasi", "1", "18.00", "", 0, new Vector<Integer>(), null));
        Location where = new Location();
        where.id = section + 1;
        PrintManager.getInstance().printBon(lines, "Ana", "13", "18.00", "Masa 2", false, 1, new Sectie(section, "Desert", 1, "", ""),
                where, "Masa 2", null, "12:45", true, "", "", "Sala");

        File out = gui.getOutput();
        for (int i = 0; i < 100 && !out.exists(); i++) {
            Thread.sleep(100);
        }
        Thread.sleep(200);
        assertEquals(cls, "[page 1 inked]\n", new String(Files.readAllBytes(out.toPath()), "ISO-8859-1"));
    }
}
