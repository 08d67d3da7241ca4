/*
 * Right mouse presses over a table row build a one-item popup menu whose action asks the panel to
 * remove that row. Presses outside every row, or with another button, do nothing.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * A right click on a row of the purchase preparation table offers to delete that row.
 */
final class TableRowDeleteListener extends MouseAdapter {
    private ProductPreparationPanel panel;
    private Component parent;

    TableRowDeleteListener(ProductPreparationPanel panel, Component parent) {
        this.panel = panel;
        this.parent = parent;
    }

    @Override
    public final void mousePressed(MouseEvent event) {
        JTable table = (JTable) event.getSource();
        // rowAtPoint gives -1 when the press falls outside every row, and the check below ignores
        // such presses.
        final int row = table.rowAtPoint(event.getPoint());
        if (row == -1 || !SwingUtilities.isRightMouseButton(event)) {
            return;
        }
        JPopupMenu menu = new JPopupMenu();
        JMenuItem delete = new JMenuItem(InterfaceStrings.sterge);
        // row is final, so the lambda keeps the index the row had when the menu opened, not when
        // the item is clicked.
        delete.addActionListener(e -> panel.removeItem(row));
        menu.add(delete);
        menu.setInvoker(parent);
        menu.show(event.getComponent(), event.getX(), event.getY());
    }
}
