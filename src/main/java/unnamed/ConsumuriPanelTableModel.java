/*
 * Read-only table model for ConsumuriPanel rows: every cell refuses edits and setValueAt ignores
 * input. getValueAt takes the ProductStock at the row's Vector position and shows code, name,
 * consumption and a consumption value, returning null for other columns. The panel is kept only so
 * the value column can ask it which of two values to show.
 */
package unnamed;

import java.util.Vector;

import ro.ixsanix.stocks.gui.ConsumuriPanel;

public final class ConsumuriPanelTableModel implements RowTableModel {
    private ConsumuriPanel panel;

    public ConsumuriPanelTableModel(ConsumuriPanel panel) {
        super();
        this.panel = panel;
    }

    @Override
    public final void setValueAt(Object value, int rowIndex, int columnIndex, Vector tableRows) {
    }

    @Override
    public final boolean isCellEditable(int row, int col) {
        return false;
    }

    @Override
    public final Object getValueAt(int rowIndex, int columnIndex, Vector tableRows) {
        ProductStock product = (ProductStock)tableRows.elementAt(rowIndex);
        switch(columnIndex) {
            case 0: {
                return product.code;
            }
            case 1: {
                return product.name;
            }
            case 3: {
                // Both the cost and the sale consumption value go to ConsumuriPanel.pickValueFor,
                // and whichever it returns is formatted as currency.
                return AppUtils.formatCurrency(ConsumuriPanel.pickValueFor(this.panel, product.consumptionCostValue, product.consumptionSaleValue));
            }
            case 2: {
                // The consumption column is formatted as a fixed number.
                return AppUtils.formatFixed(product.consumption);
            }
            default: {
                return null;
            }
        }
    }
}
