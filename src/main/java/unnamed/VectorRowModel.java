/*
 * Read-only row model that shows Location rows from the supplied Vector as name, code and two
 * formatFixed numbers, the same layout ClientiIncasariTableModel prints.
 */
package unnamed;

import java.util.Vector;

public final class VectorRowModel implements RowTableModel {
    @Override
    public final void setValueAt(Object aValue, int rowIndex, int columnIndex, Vector list) {
    }

    @Override
    public final boolean isCellEditable(int row, int column) {
        return false;
    }

    @Override
    public final Object getValueAt(int rowIndex, int columnIndex, Vector list) {
        // rowIndex must be below the Vector's size, and any column past 3 gives null.
        Location loc = (Location) list.elementAt(rowIndex);
        switch (columnIndex) {
            case 0:
                return loc.name;
            case 1:
                return loc.code;
            case 2:
                return AppUtils.formatFixed(loc.latitude);
            case 3:
                return AppUtils.formatFixed(loc.longitude);
            default:
                return null;
        }
    }
}
