/*
 * Read-only RowTableModel for the documents table: each row is a ClientAttachedFile from the given
 * vector, shown as its date formatted with DateFormats3.isoDateMinuteFormat, its name and its
 * description. Edits are refused and setValueAt does nothing.
 */
package unnamed;

import java.util.Vector;

final class ClientDocumentsTableModel implements
        RowTableModel {

    ClientDocumentsTableModel() {
    }

    @Override
    public final Object getValueAt(final int rowIndex,
            final int columnIndex, final Vector v) {
        final ClientAttachedFile entry =
                (ClientAttachedFile) v.get(rowIndex);
        switch (columnIndex) {
            case 0:
                return DateFormats3.isoDateMinuteFormat.format(entry.date);
            case 1:
                return entry.name;
            case 2:
                return entry.description;
        }
        // Column indexes outside 0 to 2 yield an empty string.
        return "";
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
