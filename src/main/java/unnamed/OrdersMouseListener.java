/*
 * Turns a mouse press on an orders table row into an order action chosen by the row's maxOptions,
 * then refreshes the list. Each action runs only when the waiter interface allows the item's
 * sortOrder.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JTable;

final class OrdersMouseListener implements MouseListener {

    private OrdersListPanel panel;

    OrdersMouseListener(OrdersListPanel parent) {
        panel = parent;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
    }

    @Override
    public final void mouseEntered(MouseEvent e) {
    }

    @Override
    public final void mouseExited(MouseEvent e) {
    }

    @Override
    public final void mousePressed(MouseEvent e) {
        int selectedRow;

        // -1 means the press fell outside every row, so nothing happens.
        if ((selectedRow = ((JTable) e.getSource()).rowAtPoint(e.getPoint())) == -1) {
            return;
        }

        Object row;

        // Rows held as plain strings carry no item and are ignored without a refresh.
        if ((row = panel.tm.getRow(selectedRow)) instanceof String) {
            return;
        }

        ProductLine item = (ProductLine) row;

        // Values other than 1, 5 and 6 take no action but still refresh the list.
        switch (item.maxOptions) {
            case 1:
                if (panel.ordersPanel.waiterInterface.isAllowed(item.sortOrder)) {
                    panel.ordersPanel.logic.reviewItems(item.getOptionIds(), item.maxOptions);
                }
                break;
            case 5:
                Vector orders;

                (orders = new Vector()).add(item);

                if (panel.ordersPanel.waiterInterface.isAllowed(item.sortOrder)) {
                    panel.ordersPanel.logic.submitItems(orders, "", panel.ordersPanel.userName);
                }
                break;
            case 6:
                if (panel.ordersPanel.waiterInterface.isAllowed(item.sortOrder)) {
                    new AmountHolder().amount = -1.0;
                    // Unlike case 1, this call also passes the read-only sections.
                    panel.ordersPanel.logic.markPrepared(item.getOptionIds(), panel.ordersPanel.readOnlySectii, item.maxOptions);
                }
                break;
        }

        panel.refresh();
    }

    @Override
    public final void mouseReleased(MouseEvent e) {
    }

}
