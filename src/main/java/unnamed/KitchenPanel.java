/*
 * Module panel that builds a read-only table and a status label, and loads from the
 * NewProductieLogic singleton the kitchen orders of one named device. A Swing timer calls execute
 * on each tick, and execute rebuilds the table model together with a parallel items vector. A
 * double click on a row sends that row's item back to the logic and reloads the table.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.Timer;
import javax.swing.table.DefaultTableModel;

import ro.ixsanix.productie.NewProductieLogic;

/**
 * The kitchen display on the desk: the open kitchen orders of one device (setting
 * "kitchenDisplayName"), one line per item, reloaded every "kitchenRefreshSeconds" seconds. A
 * double click on an item moves it to its next status.
 */
public class KitchenPanel extends ModulePanel implements Action {

    private static final String[] COLUMNS = {"Comanda", "Produs", "Cantitate", "Optiuni", "Servire", "Ora", "Stare"};

    private String deviceName;
    private DefaultTableModel model;
    private JTable table;
    private JLabel statusLabel;
    /**
     * Holds the items in exactly the order of the table rows, so a row index is also an items
     * index; there is no row sorter that could break this.
     */
    private Vector<KitchenOrderItem> items = new Vector<KitchenOrderItem>();
    private Timer timer;

    @Override
    public void doStuff() {
        deviceName = AppConfig.getInstance().getString("kitchenDisplayName", "bucatarie");
        model = new DefaultTableModel(COLUMNS, 0) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        table = new JTable(model);
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // The selected row is used, and the bounds check guards against a row that has no
                // item yet.
                int row = table.getSelectedRow();
                if (e.getClickCount() == 2 && row >= 0 && row < items.size()) {
                    advance(items.elementAt(row));
                }
            }
        });
        statusLabel = new JLabel(" ");
        setLayout(new BorderLayout());
        add(new JScrollPane(table), BorderLayout.CENTER);
        add(statusLabel, BorderLayout.SOUTH);

        int seconds = AppConfig.getInstance().getInt("kitchenRefreshSeconds", 10);
        // Values below 1 are raised to 1 second; for example a setting of 0 gives a 1000 ms timer,
        // and the default of 10 gives 10000 ms. javax.swing.Timer runs execute on the event
        // dispatch thread.
        timer = new Timer(Math.max(1, seconds) * 1000, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                execute();
            }
        });
        timer.start();
        // This first load runs at once instead of waiting for the first timer tick.
        execute();
    }

    /** Reloads the orders of the device. */
    @Override
    public void execute() {
        NewProductieLogic logic = NewProductieLogic.getInstance();
        // When no logic is available or the device has no configuration, only the status text
        // changes and the table keeps its last rows.
        if (logic == null || logic.getKitchenConfiguration(deviceName) == null) {
            statusLabel.setText("Dispozitivul de bucatarie " + deviceName + " nu este configurat");
            return;
        }
        Collection<KitchenOrder> orders = logic.getKitchenOrders(deviceName);
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        // A fresh vector and an emptied model keep rows and items the same length after every
        // reload.
        items = new Vector<KitchenOrderItem>();
        model.setRowCount(0);
        for (KitchenOrder order : orders) {
            // An order without items adds no rows but still counts in the status label total.
            if (order.sales == null) {
                continue;
            }
            for (KitchenOrderItem item : order.sales) {
                items.add(item);
                model.addRow(new Object[]{Integer.valueOf(order.idOrder), item.product, item.quantity, item.options, item.servire,
                        item.orderDate == null ? "" : timeFormat.format(item.orderDate), item.status == null ? "" : item.status.toString()});
            }
        }
        // Shows the number of orders, not the number of item lines; for example 2 orders with 5
        // items show "2 comenzi".
        statusLabel.setText(orders.size() + " comenzi");
    }

    private void advance(KitchenOrderItem item) {
        NewProductieLogic logic = NewProductieLogic.getInstance();
        // A null or false answer leaves the table as it is, and only a true answer reloads it.
        if (logic != null && Boolean.TRUE.equals(logic.setStatusToBean(item, deviceName))) {
            execute();
        }
    }
}
