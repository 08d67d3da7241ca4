/*
 * Supplies read-only cell values for the categories table from a vector of CategoryRow. It uses
 * the print model's column layout: the name, two formatted totals, then amounts from column 3 on.
 */
package unnamed;

import java.util.Vector;

public final class InvoicedCollectedCategoriesTableModel implements RowTableModel {

    @Override
    public final Object getValueAt(int rowIndex, int colIndex, Vector data) {
        CategoryRow row = (CategoryRow) data.elementAt(rowIndex);
        switch (colIndex) {
            case 0:
                return row.category;
            case 1:
                return AppUtils.formatFixed(row.invoiced);
            case 2:
                return AppUtils.formatFixed(row.collectedTotal);
            default:
                return AppUtils.formatFixed(row.getAmount(colIndex - 3));
        }
    }

    @Override
    public final boolean isCellEditable(int rowIndex, int colIndex) {
        return false;
    }

    /**
     * Edits are dropped, matching isCellEditable returning false for every cell.
     */
    @Override
    public final void setValueAt(Object aValue, int rowIndex, int colIndex, Vector data) {
    }

}
