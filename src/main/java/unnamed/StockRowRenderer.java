/*
 * Colors each cell of a stock table by comparing the row's priceA with its priceB and priceC. It
 * reads the row straight from the panel's table model data.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import ro.ixsanix.stocks.gui.QuickSmallStocksInMagaziePanel;

/**
 * A TableCellRenderer which colors stock rows
 */
public final class StockRowRenderer extends DefaultTableCellRenderer {

    final QuickSmallStocksInMagaziePanel panel;

    public StockRowRenderer(final QuickSmallStocksInMagaziePanel panel) {
        this.panel = panel;
    }

    /**
     * Negative values are orange, values above both thresholds cyan,
     * values above only the first threshold white, the rest yellow
     */
    @Override
    public final Component getTableCellRendererComponent(final JTable table, final Object value,
                                                         final boolean isSelected, final boolean hasFocus, final int row, final int column) {
        // The default rendering runs first, so the value and text are set; the colors below then
        // replace its selection colors.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // The view row is used as an index into the model's data, so the table view must keep the
        // model's row order.
        final PriceInfo priceInfo = (PriceInfo) QuickSmallStocksInMagaziePanel.getTableModel(panel).data.elementAt(row);

        if (priceInfo.priceA < 0) {
            setBackground(Color.ORANGE);
            setForeground(Color.BLACK);
        } else {
            // For example, priceA 5, priceB 3 and priceC 4 give cyan, while priceC 7 gives white;
            // priceA 2 with priceB 3 falls to yellow.
            if (priceInfo.priceA > priceInfo.priceB) {
                if (priceInfo.priceA > priceInfo.priceC) {
                    setBackground(Color.CYAN);
                    setForeground(Color.BLACK);
                } else {
                    setBackground(Color.WHITE);
                    setForeground(Color.BLACK);
                }
            } else {
                if (priceInfo.priceA <= priceInfo.priceB) {
                    setBackground(Color.YELLOW);
                    setForeground(Color.BLACK);
                }
            }
        }

        return this;
    }
}
