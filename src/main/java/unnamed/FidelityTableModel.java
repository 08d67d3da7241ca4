/*
 * Read-only table model over EventDef rows. Columns 0 to 7 map to the label, type name, points,
 * SMS period, email period, before and after deltas, and the active flag; any other column gives
 * null.
 */
package unnamed;

import java.util.Vector;

public final class FidelityTableModel implements EditableTableModel {
    @Override
    public Object getValueAt(int row, int column, Vector data) {
        EventDef ev = (EventDef) data.get(row);

        switch(column) {
            case 0: return ev.label;
            // eventType must be non-null here, or toString throws.
            case 1: return ev.eventType.toString();
            case 2: return ev.points;
            case 3: return ev.smsPeriod;
            case 4: return ev.emailPeriod;
            case 5: return ev.deltaBefore;
            case 6: return ev.deltaAfter;
            case 7: return ev.active;
            default: return null;
        }
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    @Override
    public void setValueAt(Object aValue, int row, int column, Vector data) {
    }
}
