/*
 * Read-only model that maps each InvoiceItem2 row to seven columns: product name, unit, quantity
 * in currency format, SKU, cost price in currency format, then weight and volume in fixed format.
 */
package unnamed;

import java.util.Vector;

/**
 * Invoice lines table: name, unit, quantity, warehouse, unit price without VAT, value without VAT
 * and VAT, read-only.
 */
public final class FacturaLinesTableModel implements RowTableModel {

    @Override
    public final Object getValueAt(int rowIndex, int columnIndex, Vector data) {
        // Rows must be InvoiceItem2; any other type throws ClassCastException.
        InvoiceItem2 line = (InvoiceItem2) data.elementAt(rowIndex);
        switch (columnIndex) {
        case 0:
            return line.productName;
        case 1:
            return line.unit;
        case 2:
            return AppUtils.formatCurrency(line.quantity);
        case 3:
            return line.sku;
        case 4:
            return AppUtils.formatCurrency(line.costPrice);
        case 5:
            return AppUtils.formatFixed(line.weight);
        case 6:
            return AppUtils.formatFixed(line.volume);
        // Columns past 6 return null.
        default:
            return null;
        }
    }

    @Override
    public final boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    /**
     * Edits are ignored, consistent with isCellEditable always returning false.
     */
    @Override
    public final void setValueAt(Object aValue, int rowIndex, int columnIndex, Vector data) {
    }
}
