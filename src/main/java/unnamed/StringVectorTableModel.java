/*
 * Read-only RowTableModel over a Vector of Strings: each row is one element, every column returns
 * that same String, and setValueAt ignores writes.
 */
package unnamed;

import java.util.Vector;

public final class StringVectorTableModel implements RowTableModel {
    @Override
    public final void setValueAt(Object aValue, int rowIndex, int columnIndex, Vector data) {
    }

    @Override
    public final boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    @Override
    public final Object getValueAt(int rowIndex, int columnIndex, Vector data) {
        return (String) data.elementAt(rowIndex);
    }

}
