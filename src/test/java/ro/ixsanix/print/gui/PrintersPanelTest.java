package ro.ixsanix.print.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Test;

import unnamed.DatabaseManager;
import unnamed.InterfaceStrings;
import unnamed.PrintManager;
import unnamed.PrinterConfig;
import unnamed.PrinterDeviceStandIn;
import unnamed.ReportPrinter;
import unnamed.ServerTestFixture;

/**
 * The printers screen (admin): a printer of this machine gets another printer class and is ticked
 * for a section and location and for the seeded invoices item; Save writes them to the printers set-up (PrintersImpl).
 */
public class PrintersPanelTest {

    private final Vector<String> cleanup = new Vector<String>();
    private PrinterDeviceStandIn bar;

    @After
    public void removeRows() throws Exception {
        if (bar != null) {
            bar.uninstall();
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

    private static <T extends Component> Vector<T> find(Container root, Class<T> type, Vector<T> found) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                find((Container) c, type, found);
            }
        }
        return found;
    }

    /** "Valori initiale" drops a printer class chosen and not saved: the printer shows the class it was saved with. */
    @Test
    public void resetDropsAnUnsavedPrinterClass() throws Exception {
        ServerTestFixture.start("printers");
        String tag = "r" + System.nanoTime();
        int printer = insert("printers", "insert into printers (label, classname, id_machine) values ('bar-" + tag
                + "', 'AsciiPrinter', " + ServerTestFixture.machine() + ")");
        DatabaseManager.getInstance().commit();
        bar = PrinterDeviceStandIn.install("bar-" + tag, new File(System.getProperty("user.dir"), "bar.prn"));
        PrintManager.getInstance().detectPrinters();
        ReportPrinter.init();

        PrintersPanel panel = new PrintersPanel();
        int column = 0; // the type combos stand in the order of the printers
        while (((PrinterConfig) ReportPrinter.getInstance().printers.get(column)).id != printer) {
            column++;
        }
        find(panel, JComboBox.class, new Vector<JComboBox>()).get(column).setSelectedItem("epson.TMU220");
        for (JButton b : find(panel, JButton.class, new Vector<JButton>())) {
            if ("Valori initiale".equals(b.getText())) {
                b.doClick();
            }
        }
        assertEquals("AsciiPrinter", find(panel, JComboBox.class, new Vector<JComboBox>()).get(column).getSelectedItem());
    }

    @Test
    public void printerClassAndSectionAreSaved() throws Exception {
        ServerTestFixture.start("printers");
        File dir = new File(System.getProperty("user.dir"));

        String tag = "s" + System.nanoTime();
        int printer = insert("printers", "insert into printers (label, classname, id_machine) values ('bar-" + tag
                + "', 'AsciiPrinter', " + ServerTestFixture.machine() + ")");
        cleanup.add(0, "delete from printer_categories where id_printer = " + printer);
        cleanup.add(0, "delete from mapping_printers_items where id_printer = " + printer);
        int section = insert("categories", "insert into categories (label, status) values ('Bar " + tag + "', 1)");
        int location = insert("locations", "insert into locations (name, status, tip) values ('Sala " + tag + "', 1, 1)");
        DatabaseManager.getInstance().commit();
        // the printer is installed in the system (a set-up printer missing from the system is dropped)
        bar = PrinterDeviceStandIn.install("bar-" + tag, new File(dir, "bar.prn"));
        PrintManager.getInstance().detectPrinters();
        ReportPrinter.init();

        PrintersPanel panel = new PrintersPanel();
        Vector<JLabel> labels = find(panel, JLabel.class, new Vector<JLabel>());
        Vector<JComboBox> combos = find(panel, JComboBox.class, new Vector<JComboBox>());
        int column = -1;
        for (int i = 0, k = 0; i < labels.size(); i++) {
            if (("bar-" + tag).equals(labels.get(i).getText())) {
                column = k;
            }
            if (labels.get(i).getParent() == combos.get(0).getParent()) {
                k++;
            }
        }
        assertTrue(column >= 0);
        combos.get(column).setSelectedItem("epson.TMU220");
        JTable table = find(panel, JTable.class, new Vector<JTable>()).get(0);
        for (int row = 0; row < table.getRowCount(); row++) {
            // the section at the location, and the seeded invoices item (labelled Facturi)
            if (("Bar " + tag + "-Sala " + tag).equals(table.getModel().getValueAt(row, 0)) || "Facturi".equals(table.getModel().getValueAt(row, 0))) {
                table.getModel().setValueAt(Boolean.TRUE, row, column + 1);
            }
        }
        for (JButton b : find(panel, JButton.class, new Vector<JButton>())) {
            if (InterfaceStrings.salveaza.equals(b.getText())) {
                b.doClick();
            }
        }

        Connection c = DatabaseManager.getInstance().getConnection().connection;
        ResultSet rs = c.createStatement().executeQuery("select classname from printers where id = " + printer);
        rs.next();
        assertEquals("epson.TMU220", rs.getString(1));
        rs = c.createStatement().executeQuery("select id_category, id_locatie from printer_categories where id_printer = " + printer);
        assertTrue(rs.next());
        assertEquals(section, rs.getInt(1));
        assertEquals(location, rs.getInt(2));
        assertEquals(ServerTestFixture.printerItem("printer_items_facturi") + "", ServerTestFixture.query("select string_agg(id_item::text, ',')"
                + " from mapping_printers_items where id_printer = ?", printer));
        // the printers are detected again, as at the next start: the one ticked for Facturi is still this station's
        PrintManager.getInstance().detectPrinters();
        ReportPrinter.init();
        assertEquals(printer, ReportPrinter.getInstance().findPrinter("printer_items_facturi").id);
    }
}
