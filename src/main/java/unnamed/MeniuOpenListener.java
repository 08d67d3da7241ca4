/*
 * Mouse listener on the menus table: a double click maps the clicked view row to its model row and
 * opens that menu for editing.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

import ro.ixsanix.restaurant.gui.admin.meniuri.MeniuriPanel;

/**
 * A double click on a menu of the list opens it in the edit tab.
 */
public final class MeniuOpenListener extends MouseAdapter {
    private final MeniuriPanel panel;

    public MeniuOpenListener(MeniuriPanel panel) {
        this.panel = panel;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // Single clicks only select, so they are ignored.
        if (e.getClickCount() < 2) {
            return;
        }
        JTable table = MeniuriPanel.getTable(panel);
        // rowAtPoint gives -1 for a click below the last row, which the check below skips.
        int row = table.rowAtPoint(e.getPoint());
        if (row >= 0) {
            // convertRowIndexToModel keeps the right menu when the view is sorted or filtered.
            panel.editeazaMeniu(MeniuriPanel.getMenuAt(panel, table.convertRowIndexToModel(row)));
        }
    }
}
