/*
 * Read-only table model that shows each ShiftRule as its name and its early, late and overtime
 * tolerances in columns 0 to 3. Any other column shows null, and setValueAt discards edits.
 */
package unnamed;

import java.util.Vector;

public final class PontajRuleTableModel implements RowTableModel {
@Override
public final Object getValueAt(int rowId, int columnId, Vector objs) {
   ShiftRule ds = (ShiftRule) objs.elementAt(rowId);
        switch (columnId) {
            case 0: return ds.name;
            case 1: return ds.earlyTolerance;
            case 2: return ds.lateTolerance;
            case 3: return ds.overtimeTolerance;
            default:
                return null;
        }
}
@Override
public final boolean isCellEditable(int row, int column) {
         return false;
}

@Override
public final void setValueAt(Object obj, int row, int column, Vector objs) {
}
}
