/*
 * Read-only table model that shows Product3 note lines in five columns: the receipt as formatted
 * by the panel, product code, price as currency, cost as a fixed number, and the date or an empty
 * string when it is null.
 */
package unnamed;

import java.util.Vector;

import ro.ixsanix.restaurant.gui.reports.NoteReportPanel;

public final class NoteTableModel implements RowTableModel {
    private NoteReportPanel panel;

    public NoteTableModel(NoteReportPanel panel_) {
        this.panel = panel_;
    }

    @Override
    public final Object getValueAt(int rowIndex, int columnIndex,
    		Vector structure) {
        Product3 product = (Product3) structure.elementAt(rowIndex);

        switch (columnIndex) {
            case 0:
                return panel.formatReceipt(product);
            case 1:
                return product.code;
            case 2:
                return AppUtils.formatCurrency(product.price);
            case 3:
                return AppUtils.formatFixed(product.cost);
            case 4:
                if (product.date != null) {
                    return DateFormats3.isoDateMinuteFormat.format(product.date);
                } else {
                    return "";
                }
        }
        // Column indexes past 4 return null; edits are never applied, since no cell is editable
        // and setValueAt does nothing.
        return null;
    }
    
    @Override
    public final boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    @Override
    public final void setValueAt(Object aValue, int rowIndex, int columnIndex,
    		Vector structure) {}
}
