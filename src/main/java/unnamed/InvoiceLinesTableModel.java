/*
 * Read-only RowTableModel mapping each ClientReportLine to five columns: summary, code, costRatio
 * formatted with formatCurrency, price formatted with formatFixed, and date. Column indexes above
 * 4 return null, and setValueAt ignores its input.
 */
package unnamed;

import java.util.Vector;

final class InvoiceLinesTableModel implements RowTableModel {

    InvoiceLinesTableModel() {
        super();
    }

    @Override
    public final Object getValueAt(final int rowIndex,
            final int columnIndex, final Vector v) {
        final ClientReportLine rec = (ClientReportLine) v.elementAt(rowIndex);
        switch (columnIndex) {
            case 0:
                return rec.summary;
            case 1:
                return rec.code;
            case 2:
                return AppUtils.formatCurrency(rec.costRatio);
            case 3:
                return AppUtils.formatFixed(rec.price);
            case 4:
                return rec.date;
        }
        return null;
    }

    @Override
    public final boolean isCellEditable(final int rowIndex, final int columnIndex) {
        return false;
    }

    @Override
    public final void setValueAt(final Object o, final int rowIndex,
            final int columnIndex, final Vector v) {
    }
}
