/*
 * Table model for order lines with three String columns, built on the _sales vector of
 * SaleLinesTableModel. getValueAt turns each PromoItem row into display text: column 0 the product
 * name with parenthesised details, column 1 row.discount as HTML, column 2 the formatted
 * totalDiscount().
 */
package unnamed;

import ro.prinezo.utils.noarch.Validators;

public final class OrderTableModel extends SaleLinesTableModel {

    /**
     * When true, the third column shows an empty string instead of the row's total.
     */
    private boolean isTableVirtuala = false;

    public OrderTableModel() {
        _columnNames = new String[]{
                InterfaceStrings.produs,
                InterfaceStrings.cantitate,
                InterfaceStrings.valoare,};
        _columnTypes = new Class[]{
                String.class,
                String.class,
                String.class
        };
    }

    @Override
    public final Object getValueAt(int rowIndex, int columnIndex) {
        if (_sales == null) {
            return null;
        }
        // Negative indices, a row index past the size, or a column beyond the three names return
        // null.
        if (rowIndex > _sales.size() || rowIndex < 0 || columnIndex < 0 || columnIndex >= _columnNames.length) {
            return null;
        }
        // Every element of _sales is cast to PromoItem; any other element type throws
        // ClassCastException.
        PromoItem row = (PromoItem) _sales.elementAt(rowIndex);
        String msg = null;
        switch (columnIndex) {
            case 0:
                String shortName = row.productName;
                String descr = row.description;
                String info = "";
                // Details collect as pieces ending in ", "; e.g. description "large" and notes "no
                // ice" give "large, no ice, ", trimmed below to show "Pizza (large, no ice)".
                if (Validators.correctString(descr)) {
                    info = info + descr + ", ";
                }
                if (Validators.correctString(row.label)) {
                    info = info + row.label + ", ";
                }
                if (Validators.correctString(row.notes)) {
                    info = info + row.notes + ", ";
                }
                // A positive minValue adds the range as min/max, both formatted by formatFixed,
                // e.g. "1.00/5.00".
                if (row.minValue > 0) {
                    info = info + AppUtils.formatFixed(row.minValue) + "/" + AppUtils.formatFixed(row.maxValue) + ", ";
                }
                // Drops the trailing separator; with no details info stays empty and the cell
                // reads the name followed by " ()".
                if (info.endsWith(", ")) {
                    info = info.substring(0, info.length() - 2);
                }
                msg = shortName + " (" + info + ")";
                break;
            case 1:
                msg = "<html>";
                // Positive amounts are shown plain; zero or negative amounts are shown bold and
                // red.
                if (row.discount > 0) {
                    msg += AppUtils.formatCurrency(row.discount);
                } else {
                    msg += "<strong><font color=\"red\">" + AppUtils.formatCurrency(row.discount) + "</font></strong>";
                }
                msg += "</html>";
                break;
            case 2:
                if(isTableVirtuala) {
                    msg = "";
                } else {
                    msg = AppUtils.formatFixed(row.totalDiscount());
                }
                break;
        }

        return msg;
    }
}
