/*
 * A stateless, read-only row model. It casts each Vector element to ProductionLine and formats the
 * quantity and total as text, so the table shows strings, not numbers.
 */
package unnamed;

import java.util.Vector;

/**
 * Read-only rows of the purchase preparation and production tables: product, quantity and value of each
 * ProductionLine.
 */
public final class ArticleTableModel implements RowTableModel {

    @Override
    public final Object getValueAt(int row, int column, Vector data) {
        ProductionLine item = (ProductionLine) data.elementAt(row);
        switch (column) {
            case 0:
                return item.name;
            case 1:
                return AppUtils.formatCurrency(item.quantity);
            case 2:
                return AppUtils.formatFixed(item.total);
            default:
                return null;
        }
    }

    /**
     * Edits are dropped, and isCellEditable always returns false, so no editor is offered.
     */
    @Override
    public final void setValueAt(Object value, int row, int column, Vector data) {
    }

    @Override
    public final boolean isCellEditable(int row, int column) {
        return false;
    }
}
