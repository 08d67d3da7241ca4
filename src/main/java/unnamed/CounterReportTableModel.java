/*
 * Maps each CounterReportRow of the report vector to four read-only cells in field order.
 */
package unnamed;

import java.util.Vector;

/**
 * Read-only four-column view of CounterReportRow: name, type, code, count.
 */
public final class CounterReportTableModel implements RowTableModel {

    @Override
    public Object getValueAt(int row, int col, Vector reportData) {
        // Elements must be CounterReportRow, otherwise the cast throws.
        CounterReportRow rrow = (CounterReportRow) reportData.elementAt(row);
        switch (col) {
            case 0:
                return rrow.name;
            case 1:
                return rrow.type;
            case 2:
                return rrow.code;
            case 3:
                // The int is autoboxed to Integer, so the cell holds a number rather than text.
                return rrow.count;
        }
        // Columns outside 0 to 3 give null.
        return null;
    }

    @Override
    public boolean isCellEditable(int x, int y) {
        return false;
    }

    /**
     * Left empty because no cell is editable.
     */
    @Override
    public void setValueAt(Object obj, int row, int col, Vector reportData) {
    }
}
