/*
 * Reads the warehouse list once and turns it into table columns, then fills the rows from
 * OrderManager's section entries. The row model and the save listener get this panel and read the
 * warehouses, the table and the column names through the static getters. The columns stay as they
 * were built, so a warehouse added later appears only after the panel is built again.
 */
package ro.ixsanix.restaurant.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import ro.ixsanix.stocks.StockLogic;
import unnamed.InterfaceStrings;
import unnamed.ModulePanel;
import unnamed.OrderManager;
import unnamed.ReportTableModel2;
import unnamed.SectiiMagaziiRowModel;
import unnamed.SectionRow;
import unnamed.StockDeductionListener;
import unnamed.Warehouse;

/**
 * Which warehouses each section of each location takes its stock from: a row per section and
 * location, a tick column per warehouse; saving rewrites the whole mapping.
 */
public class SectiiMagaziiPanel extends ModulePanel {

    private Vector warehouses;
    private String[] columnNames;
    private ReportTableModel2 table;

    @Override
    public void doStuff() {
        setLayout(new BorderLayout());
        warehouses = StockLogic.getInstance().getWarehouses();
        // One label column plus one per warehouse; for example, two warehouses give three columns,
        // with warehouse i in column i + 1 as a Boolean tick box.
        columnNames = new String[warehouses.size() + 1];
        Class[] classes = new Class[columnNames.length];
        columnNames[0] = "Sectie - locatie";
        classes[0] = String.class;
        for (int i = 0; i < warehouses.size(); i++) {
            columnNames[i + 1] = ((Warehouse) warehouses.elementAt(i)).name;
            classes[i + 1] = Boolean.class;
        }
        table = new ReportTableModel2(columnNames, classes, new SectiiMagaziiRowModel(this));
        table.setRows(OrderManager.getInstance().buildSectionEntries());
        add(new JScrollPane(new JTable(table)), BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JButton save = new JButton(InterfaceStrings.salveaza);
        save.addActionListener(new StockDeductionListener(this, this));
        buttons.add(save);
        add(buttons, BorderLayout.SOUTH);
    }

    public static Vector getWarehouses(SectiiMagaziiPanel panel) {
        return panel.warehouses;
    }

    public static ReportTableModel2 getTable(SectiiMagaziiPanel panel) {
        return panel.table;
    }

    public static String[] getColumnNames(SectiiMagaziiPanel panel) {
        return panel.columnNames;
    }

    /**
     * Whether every section has at least one warehouse ticked.
     */
    public static boolean hasAllWarehouses(SectiiMagaziiPanel panel) {
        // Checks every row: the first row whose options are null or empty gives false, and a table
        // with no rows gives true.
        Vector rows = panel.table.data;
        for (int i = 0; i < rows.size(); i++) {
            SectionRow row = (SectionRow) rows.elementAt(i);
            if (row.options == null || row.options.isEmpty()) {
                return false;
            }
        }
        return true;
    }
}
