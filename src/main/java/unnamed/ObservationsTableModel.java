/*
 * Reads rows straight from the vector passed to getValueAt and casts each to PersFizicaRow, so
 * that vector must hold only that type. Unknown column indexes return null, and setValueAt
 * discards the value.
 */
package unnamed;

import java.util.Vector;

/**
 * Read-only four-column view of natural-person rows: name, surname, address, identity document.
 */
public final class ObservationsTableModel implements
        RowTableModel {

    public ObservationsTableModel() {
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
        final PersFizicaRow p;
        p = (PersFizicaRow) list.elementAt(rowIndex);
        switch (columnIndex) {
            case 0:
                return p.name;
            case 1:
                return p.surname;
            case 2:
                return p.address;
            case 3:
                return p.cnp;
        }
        return null;
    }
}
