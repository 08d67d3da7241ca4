/*
 * Mouse listener for the production items table. On a right press over a row, it builds a
 * one-entry popup whose action calls AddProductiePanel.removeItem for that row.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import ro.ixsanix.restaurant.gui.AddProductiePanel;

/**
 * A right click on a row of the production items table offers to delete that row.
 */
public final class ItemsTableMouseListener extends MouseAdapter {
    private AddProductiePanel panel;
    private Component parent;

    public ItemsTableMouseListener(AddProductiePanel panel, Component parent) {
        this.panel = panel;
        this.parent = parent;
    }

    @Override
    public final void mousePressed(MouseEvent event) {
        JTable table = (JTable) event.getSource();
        // rowAtPoint gives -1 when the press falls below the last row, so presses on empty table
        // space show no menu.
        final int row = table.rowAtPoint(event.getPoint());
        if (row == -1 || !SwingUtilities.isRightMouseButton(event)) {
            return;
        }
        JPopupMenu menu = new JPopupMenu();
        JMenuItem delete = new JMenuItem(InterfaceStrings.sterge);
        // The row index is captured when the menu opens and is used when the delete entry is
        // chosen.
        delete.addActionListener(e -> AddProductiePanel.removeItem(panel, row));
        menu.add(delete);
        menu.setInvoker(parent);
        menu.show(event.getComponent(), event.getX(), event.getY());
    }
}
