/*
 * Maps a click on a table row to that row's ProcessInstance in the panel's table model and passes
 * it to the panel's openProcess.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

import ro.ixsanix.restaurant.gui.productie.ProductionProcessMainPanel;

/**
 * A click on a production in progress opens that process in the panel.
 */
public final class ProductionTableMouseListener extends MouseAdapter {
    private ProductionProcessMainPanel panel;

    public ProductionTableMouseListener(ProductionProcessMainPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        JTable table = (JTable) e.getSource();
        // rowAtPoint returns -1 for a click below the last row, so empty space opens nothing.
        int row = table.rowAtPoint(e.getPoint());
        if (row >= 0) {
            ProductionProcessMainPanel.openProcess(panel, (ProcessInstance) panel.tm.getRow(row));
        }
    }
}
