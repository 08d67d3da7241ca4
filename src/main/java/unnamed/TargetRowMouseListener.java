/*
 * Deletes a promotion target when the user double-clicks its row and confirms, then refreshes the
 * targets panel.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import ro.ixsanix.promo.gui.EditPromotionPanel;

final class TargetRowMouseListener implements MouseListener {

    private PromotionTargetsPanel panel;

    TargetRowMouseListener(PromotionTargetsPanel parent) {
        panel = parent;
    }

    @Override
    public final void mouseExited(MouseEvent e) {
    }

    @Override
    public final void mouseEntered(MouseEvent e) {
    }

    @Override
    public final void mouseReleased(MouseEvent e) {
    }

    @Override
    public final void mousePressed(MouseEvent e) {
        int row = panel.table.rowAtPoint(e.getPoint());

        if (row != -1) {
            // Only the second press of a double-click acts; single presses are ignored.
            if (e.getClickCount() == 2) {
                if (LoggerFactory$1.confirmDialog(panel.table, "Stergem acest target", InterfaceStrings.confirmare)) {
                    // The table row index is used as the index into the elements vector, so table
                    // rows must stay in the vector's order.
                    EditPromotionPanel.getElements(panel.editPanel).removeElementAt(row);
                    EditPromotionPanel.getElementsPanel(panel.editPanel).refresh();
                }
            }
        }
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
    }

}
