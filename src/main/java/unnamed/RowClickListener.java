/*
 * Opens the details tab for a clicked transaction row. A press finds the row under the pointer,
 * reads that entry from the frame's transaction list model and stores either its id or -1 as the
 * order to show.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

import ro.ixsanix.utils.gui.table.AbstractListPanel;
import ro.prinezo.cashkiosk.gui.MainFrame;

final class RowClickListener extends MouseAdapter {

    private TransactionListPanel owner;

    RowClickListener(final TransactionListPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void mousePressed(final MouseEvent e) {
        int row;
        JTable target = (JTable) e.getSource();
        if ((row = target.rowAtPoint(e.getPoint())) >= 0) {
            // The view row index is used directly as an index into the model data.
            final AccountEntryRow rr = (AccountEntryRow) MainFrame.getTransactionList(owner.frame).tm.data.get(row);

            // Positive amounts or "Corectie Valorica" labels get id -1; SalesListPanel.createRows
            // only loads positive ids, so the details table is empty.
            if (rr.getAmount() > 0 || rr.label.contains("Corectie Valorica")) {
                MainFrame.setIdOrderForDetails(owner.frame, -1);
                MainFrame.showDetailsTab(owner.frame);
            } else {
                MainFrame.setIdOrderForDetails(owner.frame, rr.id);
                MainFrame.showDetailsTab(owner.frame);
            }

        }

        // Runs on every press, including ones outside any row.
        CashValidator.getInstance().updateActivity();
    }

    @Override
    public final void mouseReleased(final MouseEvent e) {
    }

    @Override
    public final void mouseEntered(final MouseEvent e) {
    }

    @Override
    public final void mouseExited(final MouseEvent e) {
    }
}
