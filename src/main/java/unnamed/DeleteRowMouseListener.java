/*
 * Lets the user remove a line from the consumption panel by double-clicking its table row and
 * confirming a dialog; the other mouse events do nothing.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTable;

import ro.ixsanix.stocks.gui.AddBonConsumPanel;

public final class DeleteRowMouseListener
        implements MouseListener {
    private AddBonConsumPanel panel;

    public DeleteRowMouseListener(AddBonConsumPanel addBonConsumPanel) {
        panel = addBonConsumPanel;
    }

    @Override
    public final void mouseExited(MouseEvent event) {
    }

    @Override
    public final void mouseEntered(MouseEvent event) {
    }

    @Override
    public final void mouseReleased(MouseEvent event) {
    }

    @Override
    public final void mousePressed(MouseEvent event) {
        JTable table = (JTable) event.getSource();
        Point point = event.getPoint();
        // rowAtPoint gives -1 when the press is outside every row, and then nothing is removed.
        int row = table.rowAtPoint(point);

        if (row != -1) {
            // A single press does nothing; the row is removed only after the confirmation dialog
            // returns true.
            if (event.getClickCount() == 2) {
                String question = "Doriti sa stergeti acest produs";

                if (LoggerFactory$1
                        .confirmDialog(AddBonConsumPanel.accessParent(panel), question,
                        InterfaceStrings.confirmare)) {
                    AddBonConsumPanel.removeItem(panel, row);
                }
            }
        }
    }

    @Override
    public final void mouseClicked(MouseEvent event) {
    }
}
