/*
 * Sets an invoice row to be paid in full by copying its balance into its rate, redraws that row in
 * the alternate table model, rebuilds the report's payment list and hides the popup menu. Only
 * in-memory state changes here, and nothing is written to the database.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.contabilitate.gui.FacturiFurnizoriReport;

final class MarkPaidInFullListener implements ActionListener {
    private InvoiceBalanceRow invoice;
    private int row;
    private JPopupMenu menu;
    private FacturiFurnizoriMouseListener owner;

    MarkPaidInFullListener(FacturiFurnizoriMouseListener owner, InvoiceBalanceRow invoice, int row, JPopupMenu menu) {
        this.owner = owner;
        this.invoice = invoice;
        this.row = row;
        this.menu = menu;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        invoice.rate = invoice.balance;
        FacturiFurnizoriReport.getTableModelAlt2(owner.report).fireTableRowsUpdated(row, row);
        FacturiFurnizoriReport.buildPaymentList(owner.report);
        menu.setVisible(false);
    }

}
