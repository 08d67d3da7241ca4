/*
 * Read-only table adapter for SupplierIntrareRow items in a Vector. It turns a row index and a
 * column into display text. No cell is editable, and setValueAt does nothing.
 */
package unnamed;

import java.util.Vector;

public final class IntrariFurnizoriRowAccessor implements RowTableModel {
    public IntrariFurnizoriRowAccessor() {
        super();
    }

    /**
     * Columns 0 to 3 return the stored strings. Columns 4, 6 to 9 and 11 are amounts formatted by
     * AppUtils.formatFixed. Columns 5 and 10 show the paid and due amounts, or "-" when the amount
     * is null. Any other column returns null.
     */
    @Override
    public final Object getValueAt(int row, int column, Vector rows)
    {
        SupplierIntrareRow entry = (SupplierIntrareRow) rows.elementAt(row);
        switch (column) {
            case 0:
                return entry.documentNumber;
            case 1:
                return entry.documentSeries;
            case 2:
                return entry.supplier;
            case 3:
                return entry.invoiceNumber;
            case 4:
                return AppUtils.formatFixed(entry.net);
            case 5:
                return entry.getPaidText();
            case 6:
                return AppUtils.formatFixed(entry.vat);
            case 7:
                return AppUtils.formatFixed(entry.gross);
            case 8:
                return AppUtils.formatFixed(entry.discount);
            case 9:
                return AppUtils.formatFixed(entry.deductible);
            case 10:
                return entry.getDueText();
            case 11:
                return AppUtils.formatFixed(entry.total);
            default:
                return null;
        }
    }

    @Override
    public final void setValueAt(Object value, int row, int column, Vector rows)
    {
    }

    @Override
    public final boolean isCellEditable(int row, int column) {
        return false;
    }
}
