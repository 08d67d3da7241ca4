package unnamed;

import java.util.Vector;

/**
 * Rows of the tyre storage slips list: number, client, start date, car plate, state and total.
 */
public final class FiseRowModel implements RowTableModel {
    public static final String[] COLUMN_NAMES = { "Numar", "Client", "Data", "Nr auto", "Stare", "Total" };

    @Override
    public final Object getValueAt(int rowIndex, int columnIndex, Vector data) {
        FisaRecord r = (FisaRecord) data.elementAt(rowIndex);
        switch (columnIndex) {
        case 0:
            return String.valueOf(r.index);
        case 1:
            return r.label;
        case 2:
            return r.comment;
        case 3:
            return r.identifier;
        case 4:
            return r.note;
        case 5:
            return AppUtils.formatFixed(r.weight);
        default:
            return null;
        }
    }

    @Override
    public final boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    @Override
    public final void setValueAt(Object aValue, int rowIndex, int columnIndex, Vector data) {
    }
}
