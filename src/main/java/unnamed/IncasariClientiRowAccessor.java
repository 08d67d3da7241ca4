/*
 * Read-only table adapter that turns a row index and a column into a display value, using a Vector
 * of ProductEntry items.
 */
package unnamed;

import java.util.Vector;

public final class IncasariClientiRowAccessor implements RowTableModel {
    public IncasariClientiRowAccessor() {
        super();
    }

    /**
     * Columns 0 to 2 return unit, name and code as stored. Column 3 returns the price formatted by
     * AppUtils.formatFixed. Any other column gives null.
     */
    @Override
    public final Object getValueAt(int row, int column, Vector rows)
    {
        ProductEntry entry = (ProductEntry) rows.elementAt(row);
        switch (column) {
            case 0:
                return entry.unit;
            case 1:
                return entry.name;
            case 2:
                return entry.code;
            case 3:
                return AppUtils.formatFixed(entry.price);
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
