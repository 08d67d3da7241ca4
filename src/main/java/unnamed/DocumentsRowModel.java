package unnamed;

import java.util.Vector;

/**
 * Rows of the documents report: the document name and its date, read-only.
 */
public final class DocumentsRowModel implements RowTableModel {

    @Override
    public final Object getValueAt(int rowIndex, int columnIndex, Vector data) {
        ClOrder doc = (ClOrder) data.elementAt(rowIndex);
        switch (columnIndex) {
        case 0:
            return doc.name;
        case 1:
            return doc.timeDocument == null ? "" : DateFormats3.isoDateMinuteFormat.format(doc.timeDocument);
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
