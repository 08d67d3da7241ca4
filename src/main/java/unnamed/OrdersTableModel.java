/*
 * Read-only model that shows each ProductLine row as its toString text, whatever the column index;
 * writes are ignored.
 */
package unnamed;

import java.util.Vector;

final class OrdersTableModel implements RowTableModel {

    @Override
    public final Object getValueAt(int rowIndex, int columnIndex, Vector rows) {
        return ((ProductLine) rows.elementAt(rowIndex)).toString();
    }

    @Override
    public final boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    @Override
    public final void setValueAt(Object aValue, int rowIndex, int columnIndex, Vector rows) {
    }

}
