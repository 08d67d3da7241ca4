package unnamed;

import java.util.Vector;

public final class RegistryTableModel implements RowTableModel {
    /**
     * Edits are ignored, matching isCellEditable, which returns false for every cell.
     */
    @Override
    public final void setValueAt(Object o, int row, int column, Vector rows) {
    }

    @Override
    public final boolean isCellEditable(int row, int column) {
        return false;
    }

    @Override
    public final Object getValueAt(int row, int column, Vector rows) {
        RegistryEntry entry = (RegistryEntry) rows.elementAt(row);
        switch (column) {
            case 0:
                return entry.registryName;
            case 1:
                return entry.details;
            case 2:
                return "" + entry.number;
            case 3:
                return DateFormats3.dotDateFormat.format(entry.date);
            default:
                // Any column beyond 3 shows null.
                return null;
        }
    }
}
