/*
 * List panel that shows the attributes of the product behind a StockInput's current stock as a
 * two-column table. createRows finds the product and asks ProductCatalog for its attribute rows.
 * createTableModel builds the model that renders those rows, and doStuff rebuilds the table. No
 * bottom panel is supplied.
 */
package unnamed;

import java.util.Vector;

import javax.swing.JPanel;

import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.stocks.gui.StockInput;
import ro.ixsanix.utils.gui.table.AbstractListPanel;

public final class AttributeListPanel
extends AbstractListPanel {
    final StockInput stockInput;

    public AttributeListPanel(StockInput inStockInput) {
        this.stockInput = inStockInput;
    }

    private static String[] getColumnNames() {
        return new String[]{InterfaceStrings.atribut, InterfaceStrings.valoare};
    }

    @Override
    public final Vector createRows() {
        // This stays -1 when there is no stock or no matching product, and in that case attributes
        // are requested for id -1.
        int nProductId = -1;
        Product product = null;
        if (StockInput.getStock(this.stockInput) != null) {
            // The product is looked up by the stock's own id.
            product = StockInput.getStockLogic(this.stockInput).findProductById(StockInput.getStock(this.stockInput).getId());
        }
        if (product != null) {
            nProductId = product.getId();
        }
        return ProductCatalog.getInstance().getProductAttributes(nProductId);
    }

    @Override
    public final ReportTableModel2 createTableModel() {
        String[] columnNames = AttributeListPanel.getColumnNames();
        AttributeListPanel.getColumnNames();
        // The model has two String columns, attribute and value, and its cells come from
        // ProductAttributeTableModel.
        this.tm = new ReportTableModel2(columnNames, AppUtils.newStringClassArray(2), new ProductAttributeTableModel());
        return this.tm;
    }

    @Override
    public final JPanel createBottomPanel() {
        return null;
    }

    @Override
    public final void doStuff() {
        this.buildTable(false);
    }
}
