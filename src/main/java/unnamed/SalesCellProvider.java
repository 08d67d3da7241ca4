/*
 * Maps a KioskOrderLine to five display columns for the sales details table; the table is
 * read-only and edits are ignored.
 */
package unnamed;

import java.util.Vector;

final class SalesCellProvider implements RowTableModel {
    @Override
    public final Object getValueAt(final int nRow, final int nCol, final Vector vecData) {
        final KioskOrderLine ol = (KioskOrderLine) vecData.elementAt(nRow);
        switch (nCol) {
        case 0:
            return ol.label;
        case 1:
            return AppUtils.formatFixed(ol.quantity);
        case 2:
            return AppUtils.formatFixed(ol.ppuOriginal);
        case 3:
            // Discount and paid columns multiply per-unit values by quantity: ppu 2.5 and quantity
            // 4 give 10.
            return AppUtils.formatFixed(ol.discount * ol.quantity);
        case 4:
            return AppUtils.formatFixed(ol.ppu * ol.quantity);
        }

        // Column indexes outside 0 to 4 yield null.
        return null;
    }

    @Override
    public boolean isCellEditable(final int nRow, final int nCol) {
        return (false);
    }

    @Override
    public void setValueAt(final Object aValue, final int nRow, final int nCol, final Vector rowData) {
    }
}
