/*
 * Cell renderer that colours stock table cells from flags on the StockLevelRow behind each row. It
 * fetches the row from the model's data using the row index it is given, so view rows must line up
 * with model rows.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public final class HighlightCellRenderer
extends DefaultTableCellRenderer {
    private ReportTableModel2 model;

    public HighlightCellRenderer(ReportTableModel2 inReportTableModel2) {
        this.model = inReportTableModel2;
    }

    @Override
    public final Component getTableCellRendererComponent(JTable inJTable, Object inObject, boolean isSelected, boolean hasFocus, int inRow, int nCol) {
        super.getTableCellRendererComponent(inJTable, inObject, isSelected, hasFocus, inRow, nCol);
        StockLevelRow stockRow = (StockLevelRow)this.model.data.elementAt(inRow);
        // Every branch sets both colours. The renderer component is reused for each cell and would
        // otherwise keep the colours of the previous cell.
        switch (nCol) {
            case 0: {
                // Column 0 turns yellow when an order has been requested for the row.
                if (stockRow.orderRequested) {
                    this.setBackground(Color.YELLOW);
                    this.setForeground(Color.BLACK);
                    break;
                }
                this.setBackground(Color.WHITE);
                this.setForeground(Color.BLACK);
                break;
            }
            case 3: {
                // In column 3 pending wins over hasIssue, so a row with both flags is yellow, not
                // red.
                if (stockRow.pending) {
                    this.setBackground(Color.YELLOW);
                    this.setForeground(Color.BLACK);
                    break;
                }
                if (stockRow.hasIssue) {
                    this.setBackground(Color.RED);
                    this.setForeground(Color.BLACK);
                    break;
                }
                this.setBackground(Color.WHITE);
                this.setForeground(Color.BLACK);
                break;
            }
            default: {
                this.setBackground(Color.WHITE);
                this.setForeground(Color.BLACK);
            }
        }
        return this;
    }
}
