/*
 * Supplies cell values for the warehouse table from a vector of Warehouse rows. Every cell is
 * read-only, so setValueAt ignores edits. Columns 0 to 5 map to name, the four account fields and
 * the marfa flag, and any other column yields null.
 */
package unnamed;

import java.util.Vector;

    public final class MagaziiTableModel implements RowTableModel {

        @Override
    public final void setValueAt(Object v, int r, int c, Vector rows) {
    }

        @Override
    public final boolean isCellEditable(int r, int c) {
        return false;
    }

        @Override
    public final Object getValueAt(int r, int c, Vector rows) {
        Warehouse e = (Warehouse) rows.elementAt(r);
        switch (c) {
            case 0:
                return e.name;
            case 1:
                return e.contMP;
            case 2:
                return e.contMarfuri;
            case 3:
                return e.contTvaNeex;
            case 4:
                return e.contAdaos;
            case 5:
                // The goods flag is returned boxed so the column can show as a checkbox.
                return new Boolean(e.marfa);
        }
        return null;
    }
}
