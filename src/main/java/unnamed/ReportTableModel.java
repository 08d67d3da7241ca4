/*
 * Read-only row model over PersFizicaRow objects: column 0 joins name and surname with a space, 1
 * is the address, 2 the CNP, and any other column gives null.
 */
package unnamed;

import java.util.Vector;

public final class ReportTableModel implements RowTableModel {

    @Override
    public final void setValueAt(Object o, int r, int c, Vector rows) {
    }

    @Override
    public final boolean isCellEditable(int r, int c) {
        return false;
    }

    @Override
    public final Object getValueAt(int r, int c, Vector rows) {
        // Rows are cast straight to PersFizicaRow, so the vector must hold only those.
        PersFizicaRow row = (PersFizicaRow) rows.elementAt(r);
        switch (c) {
            case 0:
                return row.name + " " + row.surname;
            case 1:
                return row.address;
            case 2:
                return row.cnp;
            default:
                return null;
        }
    }

}
