/*
 * Column adapter for the generic row table model. It reads and writes MonitorRow fields by column
 * index and asks the ReteaPanel whether editing is allowed. Editing the host or port sets
 * isUnknown, so the row shows as unchecked until it is tested again; changing the monitor flag
 * keeps the last result.
 */
package unnamed;

import java.util.Vector;

import ro.ixsanix.monitor.gui.ReteaPanel;

/**
 * Columns of the network table: host, port, monitored; all editable while the panel is in edit
 * mode.
 */
public final class NetworkRowListener implements RowTableModel {
    private ReteaPanel panel;

    public NetworkRowListener(ReteaPanel panel) {
        this.panel = panel;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex, Vector data) {
        MonitorRow row = (MonitorRow) data.get(rowIndex);
        switch (columnIndex) {
        case 0:
            return row.host;
        case 1:
            return row.port;
        case 2:
            return row.monitor;
        default:
            // Columns after 2 read as null, and writes to them are ignored.
            return null;
        }
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex, Vector data) {
        MonitorRow row = (MonitorRow) data.get(rowIndex);
        switch (columnIndex) {
        case 0:
            row.host = (String) aValue;
            row.isUnknown = true;
            break;
        case 1:
            row.port = (String) aValue;
            row.isUnknown = true;
            break;
        case 2:
            // The cast expects the table to pass a Boolean, as a checkbox column does; a null
            // value would throw when unboxed.
            row.monitor = (Boolean) aValue;
            break;
        default:
            break;
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // Editing is decided by the panel's mode alone, the same for every row and column.
        return ReteaPanel.isEditMode(panel);
    }
}
