/*
 * Adapts a Vector of Sectie objects to three read-only table columns. Edits are refused by
 * isCellEditable, and setValueAt ignores them.
 */
package unnamed;

import java.util.Vector;

import ro.ixsanix.nomenclatura.Sectie;

/**
 * Read-only rows of the sections list: the section's name, its analytic account and its VAT
 * analytic account.
 */
public final class SectieTableModel implements RowTableModel {
    @Override
    public final void setValueAt(Object aValue, int rowIndex, int columnIndex, Vector data) {
    }

    @Override
    public final boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    @Override
    public final Object getValueAt(int rowIndex, int columnIndex, Vector data) {
        // Every element of data must be a Sectie, or the cast fails.
        Sectie sectie = (Sectie) data.elementAt(rowIndex);
        switch (columnIndex) {
        case 0:
            return sectie.getName();
        case 1:
            return sectie.getAnalitic();
        case 2:
            return sectie.getAnaliticTva();
        // Any column past 2 yields an empty cell.
        default:
            return null;
        }
    }
}
