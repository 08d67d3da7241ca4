/*
 * Adapts LineItem objects to a five-column table in which only the fee column is editable. A valid
 * fee edit updates the item, recalculates its net value, repaints the panel's table and records
 * the fee in the panel's detailedPayments map.
 */
package unnamed;

import java.util.Vector;

import ro.prinezo.utils.noarch.Validators;

final class PaymentDetailTableModel implements RowTableModel {
    /**
     * The panel owns the table model being repainted and the map the edited fees are written to.
     */
    private DetailedPaymentPanel panel;

    PaymentDetailTableModel(DetailedPaymentPanel panel) {
        this.panel = panel;
    }

    @Override
    public final Object getValueAt(int row, int column, Vector data) {
        // Every element must be a LineItem. A column outside 0 to 4 yields null.
        LineItem item = (LineItem) data.elementAt(row);

        switch (column) {
        case 0:
            return item.name;

        case 1:
            return AppUtils.formatFixed(item.grossValue);

        case 2:
            return AppUtils.formatFixed(item.discount);

        case 3:
            return AppUtils.formatFixed(item.fee);

        case 4:
            return AppUtils.formatFixed(item.netValue);
        }

        return null;
    }

    @Override
    public final boolean isCellEditable(int row, int column) {
        // Column 3 is the fee and is the only editable column.
        if (column == 3) {
            return true;
        }

        return false;
    }

    @Override
    public final void setValueAt(Object aValue, int row, int column, Vector data) {
        LineItem item = (LineItem) data.elementAt(row);

        if (column == 3) {
            // The edited value must be a String. Text that fails the number check is ignored and
            // the fee stays as it was.
            String strComanda = (String) aValue;

            if (Validators.correctDouble(strComanda)) {
                double comanda = NumberParser.parse(strComanda);
                item.fee = comanda;
                // The net value is recomputed after the fee is set, so the net column reflects the
                // new fee.
                item.calculateNet();
                panel.tm.fireTableDataChanged();
                // The fee is stored under the item's quantity field as the map key.
                panel.detailedPayments.put(item.quantity, comanda);
            }
        }
    }
}
