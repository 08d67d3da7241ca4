/*
 * Maps PriceItem2 rows to five table columns for the prices report: name, price, markup, formatted
 * last price and active flag. An edit in column 1 saves the new price through PriceManager, marks
 * the row active, and refreshes that row and the summary. An edit in column 4 stores the flag in
 * the catalog by product id. Row objects in the passed vector are changed in place.
 */
package unnamed;

import java.util.Vector;

import ro.ixsanix.restaurant.gui.admin.prices.PricesReport;

public final class PricesTableModel implements RowTableModel {
    private PricesReport report;

    public PricesTableModel(PricesReport report) {
        this.report = report;
    }

    @Override
    public final void setValueAt(Object value, int row, int col, Vector vector) {
        PriceItem2 priceItem = (PriceItem2) vector.elementAt(row);

        Double updatedPrice;

        // Columns 0, 2 and 3 take no action here, so a value set in them leaves the row unchanged.
        switch (col) {
            case 0:
                break;
            case 1:
                updatedPrice = (Double) value;

                PriceManager priceManager = PriceManager.getInstance();
                // The price is stored before the in-memory row changes, keyed by both unitType and
                // id.
                priceManager.updatePriceById(priceItem.unitType, new DoubleValues(updatedPrice.doubleValue()), priceItem.id);

                priceItem.price = updatedPrice;
                priceItem.active = true;

                PricesReport.getTableModel(report).fireTableRowsUpdated(row, row);
                report.refreshSummary();
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                priceItem.active = ((Boolean) value).booleanValue();

                ProductCatalog catalog = ProductCatalog.getInstance();
                // unitType is the value the catalog receives as the product id.
                int productId = priceItem.unitType;
                catalog.updatePublished(priceItem.active, productId);

                report.refreshSummary();
                break;
        }
    }

    @Override
    public final boolean isCellEditable(int row, int col) {
        if ((col == 1) || (col == 2) || (col == 4)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final Object getValueAt(int row, int col, Vector vector) {
        PriceItem2 priceItem = (PriceItem2) vector.elementAt(row);

        Object result = null;

        switch (col) {
            case 0:
                result = priceItem.name;
                break;
            case 1:
                result = priceItem.price;
                break;
            case 2:
                result = priceItem.markup;
                break;
            case 3:
                // Only the last price is formatted; every other column returns the raw field
                // value.
                result = AppUtils.formatFixed(priceItem.lastPrice);
                break;
            case 4:
                result = priceItem.active;
                break;
        }

        return result;
    }
}
