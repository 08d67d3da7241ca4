/*
 * Opens an invoice context menu. A press over a row reads that row's InvoiceBalanceRow from
 * getTableModelAlt, and a press with any button but the left shows four items: full payment,
 * previous payment, edit and delete. Each action receives this listener, the row object and the
 * menu; only the full-payment action also gets the row index. The other mouse callbacks are empty.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

import ro.ixsanix.contabilitate.gui.FacturiFurnizoriReport;

/**
 * Shows the invoice context menu on a right or middle press over a table row; the menu items act
 * on the row under the pointer.
 */
public final class FacturiFurnizoriMouseListener implements MouseListener {
    /**
     * Set by the constructor but not read in mousePressed, which shows the menu on the event's
     * component.
     */
    final Component component;
    final FacturiFurnizoriReport report;

    public FacturiFurnizoriMouseListener(FacturiFurnizoriReport report, Component component) {
        this.report = report;
        this.component = component;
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
        // The view row index is used directly on getTableModelAlt's rows.
        int row;
        // rowAtPoint gives -1 when the press is below the last row, so no menu opens there.
        if ((row = ((JTable) e.getSource()).rowAtPoint(e.getPoint())) == -1) {
            return;
        }
        // The row is read before the button test, so a left press also casts the row object to
        // InvoiceBalanceRow.
        InvoiceBalanceRow invoice = (InvoiceBalanceRow) FacturiFurnizoriReport.getTableModelAlt(report).getRow(row);
        // no popup menu for the left button
        if ((e.getModifiers() & InputEvent.BUTTON1_MASK) > 0) {
            return;
        }
        // A new menu on every press binds the items to the row under the pointer at that moment.
        final JPopupMenu menu = new JPopupMenu();
        JMenuItem item = new JMenuItem("Plata integrala");
        menu.add(item);
        // Only this action also receives the view row index, in addition to the row object and the
        // menu.
        item.addActionListener(new MarkPaidInFullListener(this, invoice, row, menu));


        item = new JMenuItem("Plata anterioara");
        menu.add(item);
        item.addActionListener(new RecordPreviousPaymentListener(this, invoice, menu));


        item = new JMenuItem("Modifica factura");
        menu.add(item);
        item.addActionListener(new ModifyInvoiceListener(this, invoice, menu));


        item = new JMenuItem("Sterge factura");
        menu.add(item);
        // Delete is the last item, so it appears at the bottom of the menu.
        item.addActionListener(new DeleteInvoiceListener(this, invoice, menu));


        // The invoker is set to the report table, while the menu is shown relative to the
        // component that got the event.
        menu.setInvoker(FacturiFurnizoriReport.getTable(report));
        menu.show(e.getComponent(), e.getX(), e.getY());
    }

    @Override
    public final void mouseReleased(MouseEvent e) {

    }

}
