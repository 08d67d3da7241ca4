/*
 * Lets the user split a payment on one report row by product: it opens a DetailedPaymentPanel in a
 * dialog and shares an empty table with it. Once the dialog call returns, it sums the table's
 * values into the row's rate and stores the table as the row's attributes. It then redraws that
 * row in the report table, prepares the report's payments again and hides the popup menu.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPopupMenu;

import ro.ixsanix.contabilitate.gui.FacturiClientiReport;
import ro.ixsanix.utils.gui.table.AbstractListPanel;

final class DetailedPaymentAction implements ActionListener {

    /**
     * Read by DetailedPaymentPanel to choose which invoice lines it lists.
     */
    final InvoiceBalanceRow row;

    private int rowIndex;
    private JPopupMenu menu;

    private FacturiClientiPopupListener owner;

    DetailedPaymentAction(FacturiClientiPopupListener owner, InvoiceBalanceRow row, int rowIndex, JPopupMenu menu) {

        this.owner = owner;

        this.row = row;
        this.rowIndex = rowIndex;
        this.menu = menu;
    }

    @Override
    public final void actionPerformed(ActionEvent aEvent) {

        // The same table object is held by the panel as detailedPayments, so whatever is put in it
        // while the dialog is up is read back below.
        Hashtable tmpDetailedPayments = new Hashtable();

        final AbstractListPanel panel = new DetailedPaymentPanel(this, tmpDetailedPayments);

        panel.doStuff();

        panel.refresh();

        LoggerFactory$1.getJDialogOKButton(panel, SwingUtils.mainFrame, "", 1.1).setVisible(true);

        // An empty table gives a sum of 0, and every value must be a Double or the cast fails;
        // values 10.0 and 2.5 give a rate of 12.5.
        double sum = 0;
        Vector values = new Vector(tmpDetailedPayments.values());
        for (int i = 0; i < values.size(); i++) {
            sum += ((Double) values.elementAt(i)).doubleValue();
        }

        row.rate = sum;
        row.attributes = tmpDetailedPayments;

        // The row is redrawn before preparePayments runs, so the table shows the new rate first.
        FacturiClientiReport.getTableModel(owner.report).fireTableRowsUpdated(rowIndex, rowIndex);
        FacturiClientiReport.preparePayments(owner.report);
        menu.setVisible(false);
    }
}
