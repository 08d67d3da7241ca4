/*
 * Colours the lot report table. Column 4 takes its background from the row's expiry status, and
 * every other column is drawn black on white.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

    public final class ExpiryStatusRenderer extends DefaultTableCellRenderer {

    private ReportTableModel2 model;

    public ExpiryStatusRenderer(ReportTableModel2 model) {
        this.model = model;
    }

    @Override
    public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                                                         int row, int column) {
        // The superclass call comes first so text and default state are set before the colours are
        // overridden. The backgrounds set below therefore replace any selection highlight.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // The view row index is used directly on the model's data, which holds only while the
        // table's row order matches the model.
        final LotReportRow lot = (LotReportRow) model.data.elementAt(row);
        switch (column) {
            case 0:
                setBackground(Color.WHITE);
                setForeground(Color.BLACK);
                break;
            case 4:
                setBackground(lot.expiryStatus.getColor());
                break;
            default:
                setBackground(Color.WHITE);
                setForeground(Color.BLACK);
                break;
        }
        return this;
    }
}
