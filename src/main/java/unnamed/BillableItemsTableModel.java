/*
 * Read-only cell source for the billable items table: every cell reports non-editable and
 * setValueAt ignores writes. getValueAt casts the row to ContractBillableItem and returns, for
 * columns 0 to 3, the product name, the formatted quantity, the formatted price followed by the
 * currency, and the note.
 */
package unnamed;

import java.util.Vector;

import ro.ixsanix.contracte.ContractBillableItem;

final class BillableItemsTableModel
        implements RowTableModel {

    @Override
    public boolean isCellEditable(int row, int col) {
        return false;
    }

    @Override
    public void setValueAt(Object value, int row, int col, Vector rows) {
    }

    @Override
    public Object getValueAt(int row, int col, Vector rows) {
        ContractBillableItem bi = (ContractBillableItem) rows.elementAt(row);
        switch (col) {
            case 0:
                return bi.getProduct().getName();
            case 1:
                return NumberParser.formatNumber(bi.getQty());
            case 2:
                return NumberParser.formatNumber(bi.getPrice()) + " " + bi.getValuta();
            case 3:
                return bi.getNote();
        }
        return null;
    }
}
