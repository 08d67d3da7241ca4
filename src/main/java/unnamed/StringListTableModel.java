/*
 * Read-only table model whose rows are String objects; the column index is ignored, so every
 * column shows the row's string.
 */
package unnamed;

import java.util.Vector;

public final class StringListTableModel implements RowTableModel {

    @Override
    public final void setValueAt(Object value, int row, int col,
    		Vector structure) {}

    @Override
    public final boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    @Override
    public final Object getValueAt(int rowIndex, int columnIndex,
    		Vector structure) {
        return (String) structure.elementAt(rowIndex);
    }
}
