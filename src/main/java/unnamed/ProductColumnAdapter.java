/*
 * Read-only row adapter for a list of Product objects: every cell, whatever its column, shows the
 * row's Product toString, and edits are ignored.
 */
package unnamed;

import java.util.Vector;

import ro.ixsanix.nomenclatura.Product;

final class ProductColumnAdapter implements RowTableModel {
    @Override
    public final Object getValueAt(int rowIndex, int columnIndex, Vector data) {
        return ((Product)data.get(rowIndex)).toString();
    }

    @Override
    public final boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    @Override
    public final void setValueAt(Object aValue, int rowIndex, int columnIndex, Vector data) {
        // nimic de facut
    }
}
