/*
 * The rows are read from the configuration once, in the constructor, and doStuff does nothing.
 * Refresh starts one thread per row, passing the row's bean and a reference to its row index, and
 * updateRow puts a bean into its row on the event thread. The static getters give the mouse and
 * button listeners the model and the table.
 */
package ro.ixsanix.restaurant.gui.admin.multiserver;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import ro.prinezo.utils.noarch.Validators;

import unnamed.AppConfig3;
import unnamed.MultiServerActionListener;
import unnamed.MultiServerMouseAdapter;
import unnamed.MultiServerPanelThread;
import unnamed.MultiServerRowRef;
import unnamed.MultiServerSync;
import unnamed.MultiServerTableModel;
import unnamed.ModulePanel;
import unnamed.NumberParser;
import unnamed.ReportTableModel2;

/**
 * The state of the store servers listed in the multiServerInstallClientIps setting ("ip:port"
 * entries separated by commas), one row each; Refresh asks every server for its state again, and
 * a right click offers to close a server's shift or its open bills.
 */
public class MultiServerPanel extends ModulePanel {
    private static final long serialVersionUID = 1L;

    public static final String[] columnNames = { "Server", "Valoare tura", "Valoare totala", "Ultima inchidere",
            "Note deschise", "Linii user log" };

    private final ReportTableModel2 tableModel;
    private final JTable table;

    public MultiServerPanel() {
        setLayout(new BorderLayout());
        tableModel = new ReportTableModel2(columnNames, null, new MultiServerTableModel());
        table = new JTable(tableModel);
        table.addMouseListener(new MultiServerMouseAdapter(this));
        add(new JScrollPane(table), BorderLayout.CENTER);
        JButton refresh = new JButton("Refresh");
        refresh.addActionListener(new MultiServerActionListener(this));
        add(refresh, BorderLayout.SOUTH);
        tableModel.setRows(readServers(AppConfig3.getInstance().multiServerInstallClientIps));
    }

    @Override
    public void doStuff() {
    }

    /** The servers of the setting; entries without a numeric port are left out. */
    static Vector<MultiServerBean> readServers(String setting) {
        Vector<MultiServerBean> servers = new Vector<MultiServerBean>();
        // For example, "h1:9000, h2, h3:x" keeps only h1 with port 9000: h2 has no port and x is
        // not a number. An entry with more than one colon splits into more than two parts, so it
        // is left out too.
        for (String entry : NumberParser.split(setting, ',')) {
            String[] ipPort = entry.trim().split(":");
            if (ipPort.length == 2 && Validators.correctInteger(ipPort[1].trim())) {
                servers.add(new MultiServerBean(ipPort[0].trim(), Integer.parseInt(ipPort[1].trim())));
            }
        }
        return servers;
    }

    public static ReportTableModel2 getTableModel(MultiServerPanel panel) {
        return panel.tableModel;
    }

    public static JTable getTable(MultiServerPanel panel) {
        return panel.table;
    }

    /** Asks every server for its state, each on its own thread. */
    public static void handleAction(MultiServerPanel panel) {
        for (int row = 0; row < panel.tableModel.getRowCount(); row++) {
            MultiServerBean bean = (MultiServerBean) panel.tableModel.getRow(row);
            // Each row gets its own thread, started without waiting for the previous one, so a
            // slow server does not delay the requests to the others.
            new MultiServerPanelThread(MultiServerSync.getInstance(), bean, new MultiServerRowRef(panel, row)).start();
        }
    }

    /** Shows a server's new state in its row (on the event thread). */
    public static void updateRow(final MultiServerPanel panel, final int row, final MultiServerBean bean) {
        // Swing models must be changed on the event dispatch thread, and invokeLater queues the
        // change there, so this method may be called from any thread.
        SwingUtilities.invokeLater(() -> panel.tableModel.setRow(row, bean));
    }
}
