/*
 * Adapts InvoiceBalanceRow objects to a seven-column table and lets the user edit the rate column.
 * Editing the rate recomputes the row's per-product split through NirManager and then refreshes
 * the report totals.
 */
package unnamed;

import java.util.Vector;

import ro.ixsanix.contabilitate.gui.FacturiClientiReport;
import ro.prinezo.utils.noarch.Validators;

public final class ClientInvoiceTableModel implements RowTableModel {
    private FacturiClientiReport report;

    /**
     * table model for client invoices
     */
    public ClientInvoiceTableModel(FacturiClientiReport report) {
        this.report = report;
    }

    @Override
    public final Object getValueAt(int row, int column, Vector data) {
        // Every element of data must be an InvoiceBalanceRow, or the cast throws
        // ClassCastException.
        InvoiceBalanceRow rr = (InvoiceBalanceRow) data.elementAt(row);

        switch (column) {
        case 0:
            return DateFormats3.dashDateFormat.format(rr.startDate);

        case 1:
            return rr.name + " " + rr.code;

        case 2:
            return rr.description;

        case 3:
            return AppUtils.formatFixed(rr.amount);

        case 4:
            return AppUtils.formatFixed(rr.paid);

        case 5:
            return AppUtils.formatFixed(rr.balance);

        case 6:
            return AppUtils.formatFixed(rr.rate);
        }

        // Any column outside 0 to 6 yields null.
        return null;
    }

    @Override
    public final boolean isCellEditable(int row, int column) {
        // Only the rate column accepts edits; the other six are read-only.
        if (column == 6) {
            return true;
        }

        return false;
    }

    @Override
    public final void setValueAt(Object aValue, int row, int column, Vector data) {
        // setValueAt ignores the column index and always writes the rate, so it depends on
        // isCellEditable to allow edits only in column 6. The edited value must be a String.
        String strComanda = (String) aValue;
        InvoiceBalanceRow rr = (InvoiceBalanceRow) data.elementAt(row);

        // Input that fails the check is dropped without a message, and the cell keeps its old
        // rate.
        if (Validators.correctDouble(strComanda)) {
            double rate = NumberParser.parse(strComanda);
            rate = RoundingUtils.roundHalfUp(rate, 2);
            // The split is computed from the rounded rate before rr.rate is assigned, so the
            // stored rate and the split always come from the same value.
            rr.attributes = NirManager.getInstance().splitPaymentByProduct(rr.count,
                    rate, FacturiClientiReport.getPaymentType(report));
            rr.rate = rate;
            // Totals are refreshed only after rr.rate is updated, so they include the new value.
            FacturiClientiReport.refreshTotals(report);
        }
    }
}
