/*
 * Table panel used by DetailedPaymentAction: it lists the invoice lines for the action's row in
 * five String columns and holds the shared payments table that the action sums afterwards.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;

import ro.ixsanix.utils.gui.table.AbstractListPanel;

final class DetailedPaymentPanel extends AbstractListPanel {

    final Hashtable detailedPayments;

    final DetailedPaymentAction action;

    DetailedPaymentPanel(DetailedPaymentAction action, Hashtable detailedPayments) {

        this.action = action;
        this.detailedPayments = detailedPayments;
    }

    @Override
    public final Vector createRows() {

        // The invoice is picked by the row's count field, and the lines are filtered by the
        // inherited whatToPrint setting.
        return InvoiceLogic.getInstance().getInvoiceLines(action.row.count, whatToPrint);
    }

    @Override
    public final JPanel createBottomPanel() {

        return null;
    }

    @Override
    public final ReportTableModel2 createTableModel() {

        // The model is stored in the inherited tm field before it is returned, and
        // PaymentDetailTableModel receives this panel.
        tm = new ReportTableModel2(new String[]{InterfaceStrings.produs, InterfaceStrings.valoare, InterfaceStrings.incasat, "Incasam acum", "Rest"}, AppUtils.newStringClassArray(5), new PaymentDetailTableModel(this));
        return tm;
    }

    @Override
    public final void doStuff() {

        // The table is built only when doStuff is called, which DetailedPaymentAction does before
        // refresh.
        buildTable(false);
    }
}
