/*
 * Read-only single-column RowTableModel that shows each HistoryNote by its toString text. Rows
 * come from the vector given to the constructor, and the vector argument of getValueAt is ignored,
 * so callers must supply the same rows to both.
 */
package unnamed;

import java.util.Vector;

final class HistoryNotesTableModel implements RowTableModel {

    private Vector notes;

    HistoryNotesTableModel(final Vector notes) {
        this.notes = notes;
    }

    @Override
    public final Object getValueAt(final int rowIndex, final int columnIndex,
            final Vector v) {
        final HistoryNote hn = (HistoryNote) notes.get(rowIndex);
        return hn.toString();
    }

    @Override
    public final boolean isCellEditable(final int rowIndex, final int columnIndex) {
        return false;
    }

    @Override
    public final void setValueAt(final Object o, final int rowIndex,
            final int columnIndex, final Vector v) {
    }
}
