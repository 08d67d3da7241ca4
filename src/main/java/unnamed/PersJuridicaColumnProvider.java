/*
 * Column provider for the company report table, reading each cell from the PersJuridicaRow at that
 * index of the rows vector. The table is read-only.
 */
package unnamed;

import java.util.Vector;

/**
 * Company report table: row number, alias, company name, city, CUI and the client's data
 * problems.
 */
public final class PersJuridicaColumnProvider implements RowTableModel {

    @Override
    public final Object getValueAt(int row, int column, Vector rows) {
        PersJuridicaRow r = (PersJuridicaRow) rows.elementAt(row);
        switch (column) {
        case 0:
            // Column 0 is the 1-based row number as text, so row 0 shows "1".
            return "" + (row + 1);
        case 1:
            return r.address;
        case 2:
            return r.name;
        case 3:
            return r.registrationNumber;
        case 4:
            return r.cui;
        case 5:
            // Without a linked client, the problems column shows an empty string.
            return r.client == null ? "" : r.client.getProblems();
        }
        // Any column index outside 0 to 5 gives null.
        return null;
    }

    @Override
    public final boolean isCellEditable(int row, int column) {
        // No cell can be edited, so setValueAt never needs to store anything.
        return false;
    }

    @Override
    public final void setValueAt(Object value, int row, int column, Vector rows) {
    }
}
