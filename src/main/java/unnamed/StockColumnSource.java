/*
 * Supplies cell values for a read-only table of PriceInfo rows: the note in the first column, and
 * the three prices as formatted currency in the next three.
 */
package unnamed;

import java.util.Vector;

/**
 * This class implements the RowTableModel interface for PriceInfo rows
 */
public final class StockColumnSource implements RowTableModel {

    @Override
    public final Object getValueAt(final int i, final int j, final Vector data) {
        final PriceInfo priceInfo = (PriceInfo) data.elementAt(i);
        switch (j) {

            case 0:
                return priceInfo.note;

            case 1:
                return AppUtils.formatCurrency(priceInfo.priceA);

            case 2:
                return AppUtils.formatCurrency(priceInfo.priceB);

            case 3:
                return AppUtils.formatCurrency(priceInfo.priceC);
        }

        // Any column index outside 0 to 3 yields null instead of an exception.
        return null;
    }

    /**
     * Edits are ignored, and isCellEditable returns false for every cell.
     */
    @Override
    public final void setValueAt(final Object value, final int rowIndex, final int columnIndex, final Vector data) {
    }

    @Override
    public final boolean isCellEditable(final int rowIndex, final int columnIndex) {
        return false;
    }
}
