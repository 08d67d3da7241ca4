/*
 * On a mouse press over a report row, reads that row's InvoiceBalanceRow and, for presses other
 * than the left button, opens a popup with two payment choices. Each menu action receives this
 * listener, the row object, the view row index and the popup itself. The remaining mouse callbacks
 * do nothing.
 */
package unnamed;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

import ro.ixsanix.contabilitate.gui.FacturiClientiReport;

/**
 * Right-click popup on report rows offering a full or a per-product payment.
 */
public final class FacturiClientiPopupListener implements MouseListener {

    /**
     * Report whose table model and table supply the row object and the popup invoker.
     */
    final FacturiClientiReport report;

    public FacturiClientiPopupListener(FacturiClientiReport report) {

        this.report = report;
    }

    @Override
    public final void mouseClicked(MouseEvent aEvent) {
    }

    @Override
    public final void mouseEntered(MouseEvent aEvent) {
    }

    @Override
    public final void mouseExited(MouseEvent aEvent) {
    }

    @Override
    public final void mousePressed(MouseEvent aEvent) {

        JTable table = (JTable) aEvent.getSource();
        int row = table.rowAtPoint(aEvent.getPoint());

        // A press outside any row does nothing.
        if (row == -1) {
            return;
        }

        // The row is taken from the model by the view index, so the table must not be sorted or
        // filtered.
        final InvoiceBalanceRow reportRow = (InvoiceBalanceRow) FacturiClientiReport.getTableModel(report).getRow(row);

        // The row was already read above, so a left press still casts the row to InvoiceBalanceRow
        // even though no menu is shown.
        boolean leftClick = (aEvent.getModifiers() & InputEvent.BUTTON1_MASK) > 0;

        // the popup is shown only for buttons other than the left one
        if (leftClick) {
            return;
        }

        final JPopupMenu popup = new JPopupMenu();

        JMenuItem item = new JMenuItem("Incasare integrala");
        popup.add(item);
        // A fresh popup is built on every press, so the row and the popup given to the actions are
        // fixed at the moment of that press.
        item.addActionListener(new FullPaymentAction(this, reportRow, row, popup));

        item = new JMenuItem("Incasare detaliata pe produse");
        popup.add(item);
        item.addActionListener(new DetailedPaymentAction(this, reportRow, row, popup));

        // The invoker is the report table, while the position comes from the event's own component
        // and point.
        popup.setInvoker(FacturiClientiReport.getTable(report));
        popup.show(aEvent.getComponent(), aEvent.getX(), aEvent.getY());
    }

    @Override
    public final void mouseReleased(MouseEvent aEvent) {
    }
}
