/*
 * Maps each ProductStock row of the management report to ten read-only cells. These are the code
 * with its suffix, the name, then opening, entries, consumption and difference, each shown as a
 * quantity followed by the value the panel picks from a cost and a sale figure. Quantities go
 * through formatCurrency and values through formatFixed; setValueAt does nothing and
 * isCellEditable is always false.
 */
package unnamed;

import java.util.Vector;

import ro.ixsanix.stocks.gui.RaportGestiunePanel;

/**
 * This class builds the model for the visual report
 */
public final class RaportGestiuneTableModel implements RowTableModel {

    /**
     * Passed to pickPriceValueFor for every value cell, so the figure shown follows the panel's
     * current choice.
     */
    private RaportGestiunePanel panel;

    public RaportGestiuneTableModel(final RaportGestiunePanel panel) {
        this.panel = panel;
    }

    /**
     * Ten columns: code and name, then four pairs of a quantity as currency text and a value
     * picked by the panel as fixed text.
     */
    @Override
    public final Object getValueAt(final int i, final int j, final Vector data) {
        // The row object must be a ProductStock, or the cast throws ClassCastException.
        final ProductStock productStock = (ProductStock) data.elementAt(i);
        switch (j) {
            case 0:
                // Swing renders this HTML as two lines: the code in bold, its suffix in italics
                // below.
                return "<html><b>" + productStock.code + "</b><br/><i>" + productStock.getCodeSuffix() + "</i></html>";

            case 1:
                return productStock.name;

            case 2:
                return AppUtils.formatCurrency(productStock.openingStock);

            case 3:
                // Each value column passes an amount and its VAT field; the panel decides which
                // figure to show. The same pattern repeats in columns 5, 7 and 9.
                return AppUtils.formatFixed(RaportGestiunePanel.pickPriceValueFor(panel, productStock.openingCostValue, productStock.openingSaleValue));

            case 4:
                return AppUtils.formatCurrency(productStock.entriesQuantity);

            case 5:
                // As in every value column, the cost figure is passed first and the sale figure
                // second.
                return AppUtils.formatFixed(RaportGestiunePanel.pickPriceValueFor(panel, productStock.entriesCostValue, productStock.entriesSaleValue));

            case 6:
                return AppUtils.formatCurrency(productStock.consumption);


            case 7:
                return AppUtils.formatFixed(RaportGestiunePanel.pickPriceValueFor(panel, productStock.consumptionCostValue, productStock.consumptionSaleValue));

            case 8:
                return AppUtils.formatCurrency(productStock.difference);

            case 9:
                return AppUtils.formatFixed(RaportGestiunePanel.pickPriceValueFor(panel, productStock.actualCostValue, productStock.actualSaleValue));
        }

        // Column indexes outside 0 to 9 fall through to null, which the default renderer shows as
        // an empty cell.
        return null;
    }

    @Override
    public final void setValueAt(final Object value, final int rowIndex, final int columnIndex, final Vector data) {
    }

    @Override
    public final boolean isCellEditable(final int rowIndex, final int columnIndex) {
        return false;
    }
}
