/*
 * Colours each row of the notes table: yellow background when its Product3 line is flagged
 * archived, white otherwise, always with black text. The default renderer sets the cell text
 * first, and its colours are then overwritten, selected rows included.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import ro.ixsanix.restaurant.gui.reports.NoteReportPanel;

/**
 * Nu prea face multe. numai coloreaza randurile
 */
public final class HighlightRowRenderer extends DefaultTableCellRenderer {

    final NoteReportPanel panel;

    public HighlightRowRenderer(NoteReportPanel panel_) {
        this.panel = panel_;
    }

    @Override
    public final Component getTableCellRendererComponent(JTable table,
                                                         Object value, boolean isSelected, boolean hasFocus, int row, int col) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
                row, col);

        // The view row index is used directly on the panel's entries list, so table rows must stay
        // in that list's order.
        Product3 dsi = (Product3) NoteReportPanel.getEntriesList(this.panel).elementAt(row);
        if (dsi.archived) {
            setBackground(Color.YELLOW);
            setForeground(Color.BLACK);
        } else {
            setBackground(Color.WHITE);
            setForeground(Color.BLACK);
        }
        return this;
    }

}
