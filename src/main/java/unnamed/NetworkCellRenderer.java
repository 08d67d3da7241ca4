/*
 * Cell renderer for the network table: for each cell it reads the row's MonitorRow from the model
 * and picks the background from its monitor, isUnknown and reachable flags, checked in that order.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Colours a host row: green when reachable, red when not, grey while not checked; rows not
 * monitored keep the table's colours.
 */
public final class NetworkCellRenderer extends DefaultTableCellRenderer {
    private ReportTableModel2 model;

    public NetworkCellRenderer(ReportTableModel2 model) {
        this.model = model;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // Selected cells are returned as the base class painted them, so the selection highlight
        // stays visible.
        if (isSelected) {
            return c;
        }
        // The view index is converted because sorting or filtering can make view and model rows
        // differ; the cast expects every model row to be a MonitorRow.
        MonitorRow host = (MonitorRow) model.getRow(table.convertRowIndexToModel(row));
        if (host == null || !host.monitor) {
            // Every path sets a background because the renderer component is reused, and a colour
            // left from another row would otherwise show.
            c.setBackground(table.getBackground());
        } else if (host.isUnknown) {
            c.setBackground(Color.LIGHT_GRAY);
        } else if (host.reachable) {
            c.setBackground(Color.GREEN);
        } else {
            c.setBackground(Color.RED);
        }
        return c;
    }
}
