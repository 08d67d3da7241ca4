/*
 * Read-only table adapter for a Vector of RegCasaEntry items. It turns a row index and a column
 * into display text.
 */
package unnamed;

import java.util.Vector;

public final class RegCasaRowAccessor implements RowTableModel {
    public RegCasaRowAccessor() {
        super();
    }

    @Override
    public final Object getValueAt(int row, int column, Vector rows)
    {
        RegCasaEntry line = (RegCasaEntry) rows.get(row);
        switch (column) {
            case 0:
                return line.note;
            case 1:
                return line.reference;
            case 2:
                return line.description;
            case 3:
                return line.unit;
            // The debit amount is shown only when the entry's direction is DEBIT, and the credit
            // only when it is CREDIT; otherwise the cell is an empty string. Columns 0 to 3 and 6
            // come straight from the entry, and unknown columns give null.
            case 4:
                return line.direction == Direction.DEBIT
                        ? AppUtils.formatFixed(line.debit.doubleValue())
                        : "";
            case 5:
                return line.direction == Direction.CREDIT
                        ? AppUtils.formatFixed(line.credit.doubleValue())
                        : "";
            case 6:
                return line.formatDate();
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
