/*
 * Marks one report row as paid in full. The row's whole balance becomes its rate, NirManager
 * splits that amount by product for the invoice given by row.count under the report's alternate
 * print mode, and the split becomes the row's attributes. The row is then redrawn, payments are
 * prepared again and the popup menu is hidden.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.JPopupMenu;

import ro.ixsanix.contabilitate.gui.FacturiClientiReport;

final class FullPaymentAction implements ActionListener {

    private InvoiceBalanceRow row;

    private int rowIndex;
    private JPopupMenu menu;

    private FacturiClientiPopupListener owner;

    FullPaymentAction(FacturiClientiPopupListener owner, InvoiceBalanceRow row, int rowIndex, JPopupMenu menu) {

        this.owner = owner;

        this.row = row;
        this.rowIndex = rowIndex;
        this.menu = menu;
    }

    @Override
    public final void actionPerformed(ActionEvent aEvent) {

        double balance = row.balance;
        // A balance of 150 sets the rate to 150, and the same 150 is the amount passed to the
        // split.
        row.rate = balance;

        Hashtable set = NirManager.getInstance().splitPaymentByProduct(row.count, balance, FacturiClientiReport.getPrintModeAlt(owner.report));

        row.attributes = set;
        FacturiClientiReport.getTableModel(owner.report).fireTableRowsUpdated(rowIndex, rowIndex);
        FacturiClientiReport.preparePayments(owner.report);
        menu.setVisible(false);
    }
}
