/*
 * Read-only table model over Slot rows: columns 0 to 4 show the note, the comment, the start and
 * end times formatted to the minute, and a Canceled marker taken from the paid flag.
 */
package unnamed;

import java.util.Vector;

public final class EventsTableModel implements EditableTableModel {
    public void setValueAt(Object value, int row, int col, Vector data) {
    }

    @Override
    public boolean isCellEditable(int i, int i1) {
        return false;
    }

    @Override
    public Object getValueAt(int row, int col, Vector data) {
        Slot ev = (Slot) data.elementAt(row);

        switch (col) {
            case 0: return ev.note;
            case 1: return ev.comment;
            case 2: return DateFormats3.isoDateMinuteFormat.format(ev.startTime);
            case 3: return DateFormats3.isoDateMinuteFormat.format(ev.endTime);
            case 4: return ev.paid ? "Canceled" : "";
        }

        // Any column outside 0 to 4 yields null.
        return null;
    }
}
