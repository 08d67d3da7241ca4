/*
 * Read-only table model that shows each OvertimeRow as its name, regular text and extra text in
 * columns 0 to 2. A null row, or any other column, shows null, and setValueAt discards edits.
 */
package unnamed;

import java.util.Vector;

public final class RealOreTableModel implements RowTableModel {
@Override
public final Object getValueAt(int rowId, int columnId, Vector objs) {
   OvertimeRow ds = (OvertimeRow) objs.elementAt(rowId);
        if (ds == null) {
            return null;
        }
        switch (columnId) {
            case 0:
                return ds.name;
            case 1:
                return ds.regularText;
            case 2:
                return ds.extraText;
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
