/*
 * Table panel of an OrdersPanel. It has one string column headed with the user name, rows fetched
 * by fetchOrders for the panel's user and read-only sections, and a mouse listener that acts on
 * the pressed row.
 */
package unnamed;

import java.awt.Font;
import java.util.Vector;

import javax.swing.JPanel;

import ro.ixsanix.utils.gui.table.AbstractListPanel;

/**
 * Contains the table used to display the orders.
 */
final class OrdersListPanel extends AbstractListPanel {

    final OrdersPanel ordersPanel;

    OrdersListPanel(OrdersPanel parent) {
        ordersPanel = parent;
    }

    @Override
    public final ReportTableModel2 createTableModel() {
        // The model is kept in tm, which OrdersMouseListener reads rows from.
        tm = new ReportTableModel2(new String[] { ordersPanel.userName }, new Class[] { String.class },
                                   new OrdersTableModel());
        return tm;
    }

    @Override
    public final JPanel createBottomPanel() {
        return null;
    }

    @Override
    public final Vector createRows() {
        return ordersPanel.logic.fetchOrders(ordersPanel.idUser, ordersPanel.readOnlySectii, false);
    }

    @Override
    public final void doStuff() {
        buildTable(false);

        // Row height equals the font size, so a larger font also gives taller rows.
        table.setRowHeight(ordersPanel.fontSize);
        table.setFont(new Font(null, Font.PLAIN, ordersPanel.fontSize));

        table.addMouseListener(new OrdersMouseListener(this));
    }

}
