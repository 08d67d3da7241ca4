/*
 * Maps an AgedDebtorRow to cell values by column number for a read-only table. valueAt is static,
 * so the print layout in AgedDebtorsColumnModel shows the same text. Amounts go through
 * AppUtils.formatFixed and so follow its decimals setting.
 */
package unnamed;

import java.util.Vector;

/**
 * Aged debtors table: client, the six age columns, the total, then (when categories are shown)
 * the VAT part of the balance and one column per category.
 */
public final class AgedDebtorsTableModel implements RowTableModel {

    @Override
    public final Object getValueAt(int row, int column, Vector data) {
        return AgedDebtorsTableModel.valueAt((AgedDebtorRow) data.elementAt(row), column);
    }

    static Object valueAt(AgedDebtorRow r, int column) {
        switch (column) {
        case 0:
            return r.name;
        case 1:
            return AppUtils.formatFixed(r.notDue);
        case 2:
            return AppUtils.formatFixed(r.days30);
        case 3:
            return AppUtils.formatFixed(r.days60);
        case 4:
            return AppUtils.formatFixed(r.days90);
        case 5:
            return AppUtils.formatFixed(r.days120);
        case 6:
            return AppUtils.formatFixed(r.daysOver180);
        case 7:
            return AppUtils.formatFixed(r.balance);
        case 8:
            return AppUtils.formatFixed(r.balance - r.sold);
        }
        // Columns from 9 on index the row's categories, so column 11 gives category 2. Columns
        // past the end of the list, or rows without categories, give null.
        int category = column - 9;
        if (r.categories != null && category >= 0 && category < r.categories.size()) {
            return AppUtils.formatFixed((Double) r.categories.elementAt(category));
        }
        return null;
    }

    @Override
    public final boolean isCellEditable(int row, int column) {
        // No cell is ever editable, and setValueAt below ignores what it is given.
        return false;
    }

    @Override
    public final void setValueAt(Object aValue, int row, int column, Vector data) {
    }
}
