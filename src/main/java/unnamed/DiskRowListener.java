/*
 * Adapts a vector of DiskInfo rows to a five-column table. Reads return one value per column, and
 * writes go straight into the DiskInfo objects held in the vector. Only the last three columns can
 * be edited, and only while the panel reports edit mode.
 */
package unnamed;

import java.util.Vector;

import ro.ixsanix.monitor.gui.DiskPanel;

/**
 * Columns of the disk table: name, free space, warning and critical limits (MB), monitored; the
 * limits and the flag are editable while the panel is in edit mode.
 */
public final class DiskRowListener implements RowTableModel {
    private DiskPanel panel;

    public DiskRowListener(DiskPanel panel) {
        this.panel = panel;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex, Vector data) {
        DiskInfo disk = (DiskInfo) data.get(rowIndex);
        switch (columnIndex) {
        case 0:
            return disk.label;
        case 1:
            // A negative freeSpace shows as "?". Any other value shows as the result of
            // getFreeMegabytes followed by " MB".
            return disk.freeSpace < 0 ? "?" : disk.getFreeMegabytes() + " MB";
        case 2:
            return disk.warning;
        case 3:
            return disk.critical;
        case 4:
            return disk.monitor;
        default:
            return null;
        }
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex, Vector data) {
        DiskInfo disk = (DiskInfo) data.get(rowIndex);
        switch (columnIndex) {
        case 2:
            // Writes replace the field on the shared DiskInfo object. The value must already be an
            // Integer or a Boolean, or the cast throws.
            disk.warning = (Integer) aValue;
            break;
        case 3:
            disk.critical = (Integer) aValue;
            break;
        case 4:
            disk.monitor = (Boolean) aValue;
            break;
        default:
            break;
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return columnIndex >= 2 && DiskPanel.isEditMode(panel);
    }
}
