/*
 * Maps each InstantPrize row to three display columns: description, threshold formatted by
 * AppUtils.formatFixed, and days as text; cells are read-only and writes are ignored.
 */
package unnamed;

import java.util.Vector;

final class InstantPrizesTableModel implements RowTableModel {

    @Override
    public final void setValueAt(Object aValue, int rowIndex, int columnIndex, Vector rows) {
    }

    @Override
    public final boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    @Override
    public final Object getValueAt(int rowIndex, int columnIndex, Vector rows) {
        InstantPrize premiu = (InstantPrize) rows.elementAt(rowIndex);

        switch (columnIndex) {
            case 0:
                return premiu.description;
            case 1:
                return AppUtils.formatFixed(premiu.threshold);
            case 2:
                return premiu.days + "";
        }

        // Any column index other than 0, 1 or 2 yields null.
        return null;
    }

}
