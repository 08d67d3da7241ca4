/*
 * Cell renderer that paints every unselected cell of a row whose PersFizicaRow is flagged as
 * selected in a pale orange. It reads that flag straight from the data vector of the
 * ReportTableModel2 it was given.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders the natural persons report, showing the rows picked for export or messages in another
 * background.
 */
public final class PersFizicaCellRenderer extends DefaultTableCellRenderer {

    /**
     * Pale orange background for flagged rows.
     */
    private static final Color SELECTED_ROW = new Color(255, 230, 150);

    private ReportTableModel2 model;

    public PersFizicaCellRenderer(ReportTableModel2 model) {
        this.model = model;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // Selected cells keep the table's selection colour; only unselected cells are recoloured.
        if (!isSelected) {
            // The view row is converted because sorting or filtering can make it differ from the
            // model index.
            int modelRow = table.convertRowIndexToModel(row);
            // A view row past the end of the data vector gives null, so the cell is painted as
            // unflagged instead of throwing.
            Object rowObject = modelRow < model.data.size() ? model.data.elementAt(modelRow) : null;
            boolean picked = rowObject instanceof PersFizicaRow && ((PersFizicaRow) rowObject).selected;
            // The background is set on every call, because the renderer component is reused and
            // would otherwise keep the previous cell's colour.
            c.setBackground(picked ? SELECTED_ROW : table.getBackground());
        }
        return c;
    }
}
