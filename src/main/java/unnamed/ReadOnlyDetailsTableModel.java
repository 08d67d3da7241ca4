/*
 * Read-only RowTableModel that shows each DetailedEntity as code, description, name and notes, the
 * same field order used by FollowUpExportModel and FollowUpSheetWriter. A null row or an unknown
 * column index gives null; edits are refused.
 */
package unnamed;

import java.util.Vector;

public final class ReadOnlyDetailsTableModel implements RowTableModel {

    public ReadOnlyDetailsTableModel() {
        super();
    }

    @Override
    public final void setValueAt(final Object aValue, final int rowIndex,
            final int columnIndex, final Vector list) {
    }

    @Override
    public final boolean isCellEditable(final int rowIndex, final int columnIndex) {
        return false;
    }

    @Override
    public final Object getValueAt(final int rowIndex, final int columnIndex,
            final Vector list) {
        final DetailedEntity p;
        if ((p = (DetailedEntity) list.elementAt(rowIndex)) == null) {
            return null;
        }
        switch (columnIndex) {
            case 0:
                return p.code;
            case 1:
                return p.description;
            case 2:
                return p.name;
            case 3:
                return p.notes;
        }
        return null;
    }
}
