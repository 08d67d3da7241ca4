/*
 * Cell renderer for the disk table: for each cell it reads the row's DiskInfo from the model and
 * picks the background from the row's monitor flag and its limit checks.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Colours a disk row: red under the critical limit, orange under the warning limit, green
 * otherwise; rows not monitored keep the table's colours.
 */
public final class MonitorCellRenderer extends DefaultTableCellRenderer {
    private ReportTableModel2 model;

    public MonitorCellRenderer(ReportTableModel2 model) {
        this.model = model;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // The base call sets text, font and selection colours; selected cells are returned
        // unchanged so the selection highlight stays visible.
        Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        if (isSelected) {
            return c;
        }
        // The view index is converted because sorting or filtering can make view and model rows
        // differ; the cast expects every model row to be a DiskInfo.
        DiskInfo disk = (DiskInfo) model.getRow(table.convertRowIndexToModel(row));
        if (disk == null || !disk.monitor) {
            // A background is set on every path because the renderer component is reused for all
            // cells, and a colour left from an earlier row would otherwise carry over.
            c.setBackground(table.getBackground());
        } else if (disk.isCritical()) {
            c.setBackground(Color.RED);
        } else if (disk.isWarning()) {
            c.setBackground(Color.ORANGE);
        } else {
            c.setBackground(Color.GREEN);
        }
        return c;
    }
}
