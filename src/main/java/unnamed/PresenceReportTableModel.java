/*
 * Maps a Vector of Presence rows to five columns (name, start, stop, duration and note) and
 * refuses every edit.
 */
package unnamed;

import java.util.Vector;

/**
 * Read-only table model for Presence rows, using the same five-column order as the exporter.
 */
public final class PresenceReportTableModel implements RowTableModel {


@Override
public final boolean isCellEditable(int row, int column) {
         return false;
}

@Override
public final Object getValueAt(int rowId, int columnId, Vector objs) {
  // elementAt throws for an index outside the vector, and the cast throws if the element is not a
  // Presence.
  Presence ds = (Presence) objs.elementAt(rowId);
        // A null row yields empty cells.
        if (ds == null) {
            return null;
        }
        switch (columnId) {
            case 0: return ds.name;
            case 1: return ds.getStartText();
            case 2: return ds.getStopText();
            case 3: return ds.getDurationText();
            case 4: return ds.note;
            default:
                // Any column past 4 yields null rather than failing.
                return null;
        }
}

/**
 * Ignores all input, so the rows never change through this model.
 */
@Override
public final void setValueAt(Object obj, int row, int column, Vector objs) {
}
}
